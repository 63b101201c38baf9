/*
 * Reports whether the app is in the foreground: it finds the running process named after the
 * package and checks whether its importance is IMPORTANCE_FOREGROUND.
 */
package com.obrora.activitymgr;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class PermissionUtil {
    /**
     * True while the app's process is the one the user sees.
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null process list counts as not in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package is checked; the app's other
            // processes are ignored.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
