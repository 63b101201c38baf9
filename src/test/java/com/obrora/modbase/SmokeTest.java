package com.obrora.modbase;

import static org.junit.Assert.*;

import android.app.ActivityManager;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        System.out.println("app=" + RuntimeEnvironment.getApplication().getClass() + " inst=" + BaseApplication.getInstance() + " proc=" + android.app.Application.getProcessName());
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        System.out.println("procs=" + am.getRunningAppProcesses());
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) System.out.println(p.processName + " " + p.importance);
        System.out.println(LanMgr.getString(R.string.ne_servererror));
    }
}
