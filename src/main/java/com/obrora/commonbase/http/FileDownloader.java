/*
 * Copies an input stream into an AndFile while reporting start, progress, completion or failure to
 * a listener wrapper. startDownload reports the start on the caller's thread and runs the copy on
 * the shared cache thread pool; startDownalodSync runs it on the caller's thread. cancelDownload
 * only sets a flag that the copy loop checks between reads, after which the partial file is
 * deleted.
 */
package com.obrora.commonbase.http;

import com.obrora.commonbase.file.AndFile;
import com.obrora.commonbase.http.bean.FileDownloadFinishInfo;
import com.obrora.commonbase.http.bean.FileDownloadListenerWrap;
import com.obrora.commonbase.http.listener.FileDownloadListener;
import com.obrora.modbase.BaseLog;
import com.obrora.modbase.CommonError;
import com.obrora.modbase.utils.ThreadPollUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 将输入流写入文件,异步下载在缓存线程池中执行
 */

public class FileDownloader {
    static final String TAG = "FileDownloader";

    private static int sBufferSize = 8192;

    FileDownloadListenerWrap listener; //监听代理类
    AndFile andFile; //文件
    InputStream downloadStream;
    long totalLength;//这里为了计算每个任务的生成进度

    /**
     * Volatile so a cancel from another thread is seen by the copy loop on its next iteration.
     */
    volatile boolean bAbort = false;//取消下载

    public FileDownloader(AndFile file, InputStream is, long totalLength, FileDownloadListener listener) {
        this.andFile = file;
        this.downloadStream = is;
        this.listener = new FileDownloadListenerWrap(listener);
        this.totalLength = totalLength;
    }

    public FileDownloader(AndFile file, InputStream is, long totalLength) {
        this.andFile = file;
        this.downloadStream = is;
        this.totalLength = totalLength;
    }

    public void startDownalodSync(FileDownloadListenerWrap listener) {
        this.listener = listener;
        listener.onStart();
        writeToDownloadDir();
    }

    public void startDownload() {
        listener.onStart();
        ThreadPollUtils.executOnCacheThreadPool(new Runnable() {
            @Override
            public void run() {
                writeToDownloadDir();
            }
        });
    }

    //将读取到的数据写入文件
    void writeToDownloadDir() {
        andFile.openFile();
        OutputStream outputStream = andFile.getOutputStream();
        try {
            int readRet = -1;
            byte[] buffer = new byte[sBufferSize];
            long totalRead = 0;
            long lastProgTm = 0;
            // The flag is tested after each read, so the chunk read when a cancel lands is not
            // written.
            while ((readRet = downloadStream.read(buffer, 0, sBufferSize)) != -1
                    && !bAbort) {
                outputStream.write(buffer, 0, readRet);
                totalRead += readRet;
                //计算进度
                if (System.currentTimeMillis() - lastProgTm >= 1000) {
                    lastProgTm = System.currentTimeMillis();
                    listener.onProgress(totalRead * 100.f / totalLength);
                }
            }
            BaseLog.de(TAG, "download finished  abort = " + bAbort);
            if (!bAbort) {
                listener.onDownloadFinished(new FileDownloadFinishInfo(andFile.getFilPath(), null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed(new CommonError(e.getMessage()));
        } finally {
            try {
                downloadStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Closed after the try so the file is also closed after a caught failure; only a cancelled
        // download deletes it, a failed one is kept.
        andFile.close();
        if (bAbort) {
            BaseLog.de(TAG, "cancel download");
            andFile.delete();
        }
    }

    public void cancelDownload() {
        bAbort = true;
    }
}
