/*
 * Hands the call on to ESBitmapUtils.getUri, with the arguments reordered as activity, intent,
 * file.
 */
package com.obrora.modbase.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obrora.commonbase.ESBitmapUtils;

import java.io.File;

public class OpenFileUtils {
    public static Uri getUri(Intent intent, File file, Activity activity) {
        return ESBitmapUtils.getUri(activity, intent, file);
    }
}
