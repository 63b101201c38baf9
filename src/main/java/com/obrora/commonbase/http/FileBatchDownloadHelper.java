/*
 * Runs a batch of URL downloads on a fixed-size pool and keeps each downloader in a map keyed by
 * the caller's id, so progress, the target file and the listener can be looked up or changed later
 * by that id. Each added config becomes a UrlFileDownloader that is stored before its
 * startDownload is queued. destroy cancels every stored downloader and shuts the pool down, after
 * which the pool refuses newly added tasks.
 */
package com.obrora.commonbase.http;

import com.obrora.commonbase.file.AndFile;
import com.obrora.commonbase.http.bean.EFileDownloadState;
import com.obrora.commonbase.http.bean.FileDownloadInfo;
import com.obrora.commonbase.http.listener.FileDownloadListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileBatchDownloadHelper {
    int maxConcurrenceSize;
    ThreadPoolExecutor sCacheThreadPool ;
    /**
     * Entries are never removed, so finished or cancelled downloads remain queryable by id.
     */
    HashMap<String,UrlFileDownloader> urlFileDownloaderHashMap = new HashMap<>();
    public FileBatchDownloadHelper(int maxConcurrenceSize) {
        this.maxConcurrenceSize = maxConcurrenceSize;
        // Core and maximum sizes are equal and the queue is unbounded, so at most
        // maxConcurrenceSize downloads run at once and the rest wait in order; a size of 0 or less
        // makes this constructor throw IllegalArgumentException.
        sCacheThreadPool = new ThreadPoolExecutor(maxConcurrenceSize,
                maxConcurrenceSize,
                1000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
    }
    public FileBatchDownloadHelper() {
        this(3);
    }

    public void addOneDownload(UrlDownloadConfig downloadConfig){
        final UrlFileDownloader urlFileDownloader = new UrlFileDownloader(downloadConfig.url,downloadConfig.andFile);
        urlFileDownloader.setDownloadListener(downloadConfig.listener);
        // Stored before queuing so lookups by did work while the task waits; a repeated did
        // replaces the map entry while the earlier downloader still runs.
        urlFileDownloaderHashMap.put(downloadConfig.did,urlFileDownloader);
        sCacheThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                startDownload(urlFileDownloader);
            }
        });
    }


    public void addListDownload(List<UrlDownloadConfig> downloadConfigList){
        for(UrlDownloadConfig cfg:downloadConfigList){
            addOneDownload(cfg);
        }
    }

    static public class UrlDownloadConfig{
        public String did;
        public String url;
        FileDownloadListener listener;
        AndFile andFile;
        public UrlDownloadConfig(String did, String url, AndFile file) {
            this.did = did;
            this.url = url;
            andFile = file;
            this.listener = null;
        }

        /**
         * Returns this so the listener can be set in a chain after construction.
         */
        public UrlDownloadConfig setListener(FileDownloadListener listener) {
            this.listener = listener;
            return this;
        }
    }

    void startDownload(UrlFileDownloader downloader){
        downloader.startDownload();
    }

    public FileDownloadInfo getDownloadInfo(String did ) {
        if(!urlFileDownloaderHashMap.containsKey(did)){
            // An unknown id yields a fresh info in state EFDS_NONE rather than null.
            return new FileDownloadInfo().seteFileDownloadState(EFileDownloadState.EFDS_NONE);
        }
        return urlFileDownloaderHashMap.get(did).getDownloadInfo();
    }

    public AndFile getDownloadFile(String did) {
        if(urlFileDownloaderHashMap.containsKey(did)){
            return urlFileDownloaderHashMap.get(did).andFile;
        }
        return null;
    }

    public void setDownloadListener(String did ,FileDownloadListener listener) {
         if(urlFileDownloaderHashMap.containsKey(did)){
             urlFileDownloaderHashMap.get(did).setDownloadListener(listener);
         }
    }

    /**
     * Flags each tracked downloader to stop and shuts the pool down, so its threads end. The
     * entries stay in the map.
     */
    public void destroy() {
        Iterator<UrlFileDownloader>  it = urlFileDownloaderHashMap.values().iterator();
        while(it.hasNext()){
            it.next().cancelDownload();
        }
        sCacheThreadPool.shutdown();
    }

    public boolean hasSomeDownloading() {
        Iterator<UrlFileDownloader>  it = urlFileDownloaderHashMap.values().iterator();
        while(it.hasNext()){
            if(it.next().isDownloading()){
                return true ;
            }
        }
        return false;
    }
}
