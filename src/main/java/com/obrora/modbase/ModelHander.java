package com.obrora.modbase;

import android.os.Handler;
import android.os.Looper;

public class ModelHander {
    /**
     * Always posted, so the runnable runs after the caller's current work, even on the main thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
