/*
 * Passed to onDownloadFinished: the written file's path and any extra object the caller attached.
 */
package com.obrora.commonbase.http.bean;

public class FileDownloadFinishInfo {
    public String filePath;
    public Object extraInfo;

    public FileDownloadFinishInfo(String filePath, Object extraInfo) {
        this.filePath = filePath;
        this.extraInfo = extraInfo;
    }
}
