/*
 * Asks the Android media scanner to index files so other apps can see them. It does this by
 * broadcasting the scan-file intent, and one method also runs a direct MediaScannerConnection
 * scan. Most methods send through BaseApplication.getInstance(), while the notifySys and
 * notifyFileRefresh variants use a Context the caller passes in. No state is kept between calls.
 */
package com.obrora.commonbase;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.obrora.modbase.BaseApplication;

import java.io.File;

public class StorageFileChangeHelper {
    public static void notifyFileSystemRefresh(String filepath) {
        File file = new File(filepath);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        BaseApplication.getInstance().sendBroadcast(intent);
    }
    public static void refreshDCIMDir() {
        // The broadcast names the DCIM directory path itself rather than a single file.
        notifyFileSystemRefresh(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
    }
    public static void refreshFile(String file) {
        Uri data = Uri.fromFile(new File(file));
        BaseApplication.getInstance().sendBroadcast(new Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE", data));
        // On top of the broadcast, this scans both the external storage root and the given path,
        // with no MIME types and no completion callback.
        MediaScannerConnection.scanFile(BaseApplication.getInstance(), new String[]{Environment.getExternalStorageDirectory().getAbsolutePath(), file}, null, null);
    }

    public static void notifySys(Context mContext, String filePath) {
        notifySys(mContext, new File(filePath));
    }

    public static void notifySys(Context mContext, File f) {
        // A null context or an empty path skips the broadcast without any signal to the caller.
        if (null != mContext && !TextUtils.isEmpty(f.getPath())) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(f));
            mContext.sendBroadcast(intent);
        }
    }

    public static void notifyFileRefresh(Context context, Uri uri) {
        // Unlike notifySys, the uri is sent as given and the context is not null-checked.
        Intent localIntent = new Intent(
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        localIntent.setData(uri);
        context.sendBroadcast(localIntent);
    }
}
