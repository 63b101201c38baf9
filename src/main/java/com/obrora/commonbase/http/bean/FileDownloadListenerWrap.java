/*
 * Decorates a FileDownloadListener: each callback first updates the stored state and percent, then
 * forwards the event to the wrapped listener if one is set. Events that arrive before a listener
 * is set are still recorded.
 */
package com.obrora.commonbase.http.bean;

import com.obrora.commonbase.http.listener.FileDownloadListener;
import com.obrora.modbase.CommonError;

/**
 * Keeps the state and percent of the events it passes on, so they can be read at any time; the
 * wrapped listener may be null.
 */
public class FileDownloadListenerWrap implements FileDownloadListener {
    /**
     * Both fields are volatile, so a thread reading them sees the latest value written by the
     * callback thread.
     */
    public volatile EFileDownloadState downloadState = EFileDownloadState.EFDS_NONE;
    public volatile float downloadPercent = 0;
    FileDownloadListener listener;

    public FileDownloadListenerWrap() {
    }

    public FileDownloadListenerWrap(FileDownloadListener listener) {
        this.listener = listener;
    }

    public void setListener(FileDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        downloadState = EFileDownloadState.EFDS_DOWNLOADING;
        // A new start resets the percent from any earlier run.
        downloadPercent = 0;
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onProgress(float percent) {
        downloadPercent = percent;
        if (listener != null) {
            listener.onProgress(percent);
        }
    }

    @Override
    public void onDownloadFinished(FileDownloadFinishInfo finishInfo) {
        downloadState = EFileDownloadState.EFDS_FINISHED;
        // Finishing forces the percent to 100 even if the last progress event reported less.
        downloadPercent = 100;
        if (listener != null) {
            listener.onDownloadFinished(finishInfo);
        }
    }

    @Override
    public void onFailed(CommonError error) {
        // A failure keeps the last reported percent.
        downloadState = EFileDownloadState.EFDS_FAILED;
        if (listener != null) {
            listener.onFailed(error);
        }
    }
}
