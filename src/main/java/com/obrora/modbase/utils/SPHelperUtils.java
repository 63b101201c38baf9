/*
 * Typed save and get helpers over one private SharedPreferences file, reached through the
 * application instance, so BaseApplication must exist before any call. Each save opens its own
 * editor and ends with apply, which writes in the background. A get returns the supplied default
 * when the key is absent.
 */
package com.obrora.modbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrora.modbase.BaseApplication;

public class SPHelperUtils {
    static final String SP_NAME = "SPHelperUtils";

    /**
     * Looked up again on every call, not cached in a field.
     */
    static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void save(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return sp().getInt(key, defaultValue);
    }

    public static boolean contains(String key) {
        return sp().contains(key);
    }
}
