/*
 * Callbacks for a download's start, its progress percent, its finish with a
 * FileDownloadFinishInfo, or its failure with a CommonError.
 */
package com.obrora.commonbase.http.listener;

import com.obrora.commonbase.http.bean.FileDownloadFinishInfo;
import com.obrora.modbase.CommonError;

public interface FileDownloadListener {
    void onStart();

    void onProgress(float percent);

    void onDownloadFinished(FileDownloadFinishInfo finishInfo);

    void onFailed(CommonError error);
}
