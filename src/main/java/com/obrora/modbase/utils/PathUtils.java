package com.obrora.modbase.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.obrora.modbase.BaseGlobalSetting;
import com.obrora.modbase.ComExeResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PathUtils {
    /**
     * The file path behind a file: uri, or the data column of a content: uri; null when there is
     * none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (column >= 0) {
                        return cursor.getString(column);
                    }
                }
            } catch (Exception e) {
                LogUtils.e("getPath " + e);
            }
        }
        return null;
    }

    /**
     * A readable path for the uri. When it has none, its content is copied to a new cache file
     * ending in "." + suffix. isSuccess is false when nothing can be read.
     */
    public static ComExeResult getPathEx(Context context, Uri uri, String suffix) {
        String path = getPath(context, uri);
        if (path != null && new File(path).canRead()) {
            return new ComExeResult(true, path);
        }
        File copy = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            copy = File.createTempFile("import", "." + suffix, new File(BaseGlobalSetting.getAppCachePath()));
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[10240];
                for (int len; (len = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, len);
                }
            }
            return new ComExeResult(true, copy.getAbsolutePath());
        } catch (Exception e) {
            LogUtils.e("getPathEx " + e);
            if (copy != null) {
                copy.delete();
            }
            return new ComExeResult(false, null);
        }
    }
}
