/*
 * Sends error messages to the Android log under one fixed tag.
 */
package com.obrora.modbase.utils;

import android.util.Log;

public class LogUtils {
    static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
