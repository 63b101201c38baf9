/*
 * Looks up an activity's manifest entry through the package manager and logs its task affinity.
 */
package com.obrora.commonbase;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.obrora.modbase.BaseLog;

public class ActivityUtils {
    static final String TAG = ActivityUtils.class.getSimpleName();


    public static final void printActivityInfo(Context context, Class pAcitivtyClass) {
        try {
            ComponentName component = new ComponentName(context, pAcitivtyClass);
            // If the class is not a declared activity of this package, NameNotFoundException is
            // thrown and only its stack trace is printed.
            ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(
                    component, PackageManager.MATCH_DEFAULT_ONLY);
            BaseLog.de(TAG, "activity = " + pAcitivtyClass.getSimpleName() + "taskAffinity = " + activityInfo.taskAffinity);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


}
