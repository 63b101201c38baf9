/*
 * Thin wrappers over android.util.Log; de logs at debug level, under "BaseLog" when no tag is
 * given.
 */
package com.obrora.modbase;

import android.util.Log;

public class BaseLog {
    static final String TAG = "BaseLog";

    public static void de(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void de(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
