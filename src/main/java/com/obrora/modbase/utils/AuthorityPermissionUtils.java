package com.obrora.modbase.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class AuthorityPermissionUtils {
    public static final int AUTHPERMISSION = 1;

    /**
     * True while at least one of the permissions is not granted.
     */
    public static boolean checkEachSelfPermission(String[] permissions, Activity activity) {
        return !hasPermission(activity, permissions);
    }

    /**
     * Asks only for the permissions still missing; tips is shown when the system says the user
     * should be told why.
     */
    public static void requestEachPermissions(String tips, String[] permissions, int requestCode, Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    ToastUtil.showToast(activity, tips);
                }
            }
        }
        activity.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /**
     * An empty result means the request was cancelled, which grants nothing.
     */
    public static boolean checkEachPermissionsGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns AUTHPERMISSION when every permission is granted; otherwise asks for the missing ones
     * under requestCode and returns 0.
     */
    public static int check(Activity activity, int requestCode, String... permissions) {
        if (hasPermission(activity, permissions)) {
            return AUTHPERMISSION;
        }
        requestEachPermissions("", permissions, requestCode, activity);
        return 0;
    }

    // Android 13 split the storage read permission by media type.
    public static String getImgReadPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static String getVideoReadPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static String getAudioReadPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }
}
