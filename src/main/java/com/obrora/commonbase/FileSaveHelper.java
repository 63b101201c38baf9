/*
 * Builds the public DCIM folder path and shows a toast naming where a file was saved in it.
 */
package com.obrora.commonbase;

import android.content.Context;
import android.os.Environment;

import com.obrora.modbase.utils.ToastUtil;

public class FileSaveHelper {
    static String downloadSubdirName = "";

    public static void setDownloadSubdirName(String name) {
        downloadSubdirName = name;
    }

    public static String getDCIMDir() {
        // The trailing "/" lets a file name be appended directly, as showSaveAlbumTip does.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
    }

    public static void showSaveAlbumTip(Context context, String filename) {
        ToastUtil.showToast(context, context.getString(R.string.hassaveto, getDCIMDir() + filename));
    }
}
