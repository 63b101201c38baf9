/*
 * A download's state and percent, starting at EFDS_NONE and 0.
 */
package com.obrora.commonbase.http.bean;

public class FileDownloadInfo {
    public EFileDownloadState eFileDownloadState = EFileDownloadState.EFDS_NONE;
    public float downloadPercent = 0;

    /**
     * Returns this so the call can be chained.
     */
    public FileDownloadInfo seteFileDownloadState(EFileDownloadState state) {
        eFileDownloadState = state;
        return this;
    }

    public void setDownloadPercent(float percent) {
        downloadPercent = percent;
    }
}
