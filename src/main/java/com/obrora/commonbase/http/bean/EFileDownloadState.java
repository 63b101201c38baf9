/*
 * Download states; FileDownloadListenerWrap moves from NONE to DOWNLOADING, then to FINISHED or
 * FAILED.
 */
package com.obrora.commonbase.http.bean;

public enum EFileDownloadState {
    EFDS_NONE,
    EFDS_DOWNLOADING,
    EFDS_FINISHED,
    EFDS_FAILED
}
