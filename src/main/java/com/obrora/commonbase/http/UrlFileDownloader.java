/*
 * Downloads one URL into an AndFile on the calling thread: OkHttp opens the response and
 * FileDownloader writes the body. startDownload builds a new client for each call and stores the
 * Call and then the FileDownloader in volatile fields, so cancelDownload on another thread can
 * stop whichever stage exists. State, percent and failures are all carried by one
 * FileDownloadListenerWrap, which getDownloadInfo and isDownloading read. setDownloadListener only
 * changes the listener held by that wrap.
 */
package com.obrora.commonbase.http;

import com.obrora.commonbase.file.AndFile;
import com.obrora.commonbase.http.bean.EFileDownloadState;
import com.obrora.commonbase.http.bean.FileDownloadInfo;
import com.obrora.commonbase.http.bean.FileDownloadListenerWrap;
import com.obrora.commonbase.http.listener.FileDownloadListener;
import com.obrora.modbase.BaseLog;
import com.obrora.modbase.CommonError;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

//下载单个文件的操作类
public class UrlFileDownloader {
    static final String TAG = "UrlFileDownloader";
    /**
     * Created with the object and never replaced, so the state it holds stays readable after a
     * download ends and survives listener changes.
     */
    FileDownloadListenerWrap mDownloadListener =new FileDownloadListenerWrap();
    /**
     * Volatile because startDownload writes it on the download thread while cancelDownload reads
     * it from another; it stays null until a successful response arrives.
     */
    volatile FileDownloader fileDownloader =null;
    String downloadUrl;
    AndFile andFile;
    /**
     * Set before execute() blocks, so a cancel can reach the call while the request is still in
     * flight.
     */
    volatile Call call;

    public UrlFileDownloader(String url, AndFile destFile) {
        BaseLog.de(TAG, "downloadurl = " + url);
        downloadUrl = url;
        andFile = destFile;
    }
    
    /**
     * Both branches pass the same value to the wrap; a null listener clears it.
     */
    public void setDownloadListener(FileDownloadListener listener){
        if(listener == null){
            mDownloadListener.setListener(null);
            return;
        }
        mDownloadListener.setListener(listener);
    }

    //返回下载状态和百分比
    public FileDownloadInfo getDownloadInfo() {
        // Returns a new snapshot built from the wrap's current state and percent, so later
        // progress does not change an info already returned.
        FileDownloadInfo info = new FileDownloadInfo().seteFileDownloadState(mDownloadListener.downloadState);
        info.setDownloadPercent(mDownloadListener.downloadPercent);
        return info;
    }

    public boolean isDownloading() {
        // True only for EFDS_DOWNLOADING; every other state, including any initial one, reads as
        // not downloading.
        return getDownloadInfo().eFileDownloadState == EFileDownloadState.EFDS_DOWNLOADING;
    }

    /**
     * Blocks the caller for the whole request and file write, with 20 s connect, read and write
     * timeouts on a client built fresh for each call.
     */
    public void startDownload() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // A network interceptor, so the connection is known and its receive buffer can be set.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                BaseLog.de(TAG, "addInterceptor");
                if (chain.connection() != null) {
                    Socket socket = chain.connection().socket();
                    if (socket != null) {
                        socket.setReceiveBufferSize(1024 * 1024);
                        BaseLog.de(TAG, "send buffer size" + socket.getSendBufferSize() + " recv buffer size = " + socket.getReceiveBufferSize());
                    }
                }

                Request request = chain.request();
                return chain.proceed(request);
            }
        });

        // Network interceptors run in the order added, so this one logs the buffer sizes after the
        // previous one has set the receive size.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                BaseLog.de(TAG, "addInterceptor");
                if (chain.connection() != null) {
                    Socket socket = chain.connection().socket();
                    if (socket != null) {
                        BaseLog.de(TAG, "send buffer size" + socket.getSendBufferSize() + " recv buffer size = " + socket.getReceiveBufferSize());
                    }
                }

                Request request = chain.request();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = builder.build();

        Call call = client.newCall(new Request.Builder().get().url(downloadUrl).build());
        this.call = call;
        try {
            Response response = call.execute();
            // Only a successful response is saved; an error page is closed and reported as a failure.
            if (response != null && response.isSuccessful()) {
                InputStream fis = response.body().byteStream();

                BaseLog.de(TAG, "start download " + andFile.getFilename());
                // OkHttp reports contentLength as -1 when the length is unknown, and that value is
                // passed on unchanged.
                fileDownloader = new FileDownloader(andFile, fis, response.body().contentLength());
                // Returns only when FileDownloader finishes, so the log after it marks the end of
                // the synchronous write.
                fileDownloader.startDownalodSync(mDownloadListener);
                BaseLog.de("file downloader finish");

            } else {
                if (response != null) {
                    response.close();
                }
                mDownloadListener.onFailed(CommonError.SCSE_UNKNOW);
            }
        } catch (Exception e) {
            // Any exception here, including the IOException that execute() throws after
            // call.cancel(), is reported to the wrap as a failure.
            mDownloadListener.onFailed(new CommonError(ThrowableHandle.handleException(e)));
        }
    }

    /**
     * Stops the writer first, then the HTTP call; a field that is still null because startDownload
     * has not reached it is skipped.
     */
    public void cancelDownload(){
        if(fileDownloader!=null){
            fileDownloader.cancelDownload();
        }
        if(call!=null){
            call.cancel();
        }
    }
}
