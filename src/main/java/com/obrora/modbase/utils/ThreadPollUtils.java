/*
 * Runs tasks on one shared cached pool, which reuses idle threads and makes new ones when needed.
 */
package com.obrora.modbase.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPollUtils {
    static final ExecutorService cacheThreadPool = Executors.newCachedThreadPool();

    public static void executOnCacheThreadPool(Runnable runnable) {
        cacheThreadPool.execute(runnable);
    }
}
