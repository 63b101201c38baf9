/*
 * Robolectric tests for MoveAppToBack, where the process importance reported by the shadowed
 * ActivityManager decides whether the move has happened. Each test sets up an activity so that
 * ActivityTracker has a top activity. It then marks the app as foreground, starts the move and
 * advances the main looper so the delayed checks or the timeout can run. The shared listener
 * appends to outcome, so one string shows which callback ran and how often.
 */
package com.obrora.activitymgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.obrora.modbase.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MoveAppToBackTest {
    final StringBuilder outcome = new StringBuilder();
    /**
     * Appending instead of assigning makes a repeated callback visible, for example as
     * "successsuccess".
     */
    final MoveAppToBack.IMoveToBackListener listener = new MoveAppToBack.IMoveToBackListener() {
        @Override
        public void onMoveBackFailed() {
            outcome.append("failed");
        }

        @Override
        public void onMoveBackSuccess() {
            outcome.append("success");
        }
    };

    /**
     * Replaces the process list with one entry for this package, so anything MoveAppToBack reads
     * from ActivityManager reports the given importance.
     */
    static void appImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = BaseApplication.getInstance().getPackageName();
        process.importance = importance;
        ActivityManager manager = (ActivityManager) BaseApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void appInFrontMovesItsTopActivityBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertSame(activity, ActivityTracker.get().tryGetTopActivity());
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        new MoveAppToBack(BaseApplication.getInstance()).startMoveToBack(3000, listener);
        // Nothing is reported yet, because the app is still in the foreground and the looper has
        // not run.
        assertEquals("", outcome.toString());

        // Switching to cached before idling lets the next check find the app in the background.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("success", outcome.toString());
    }

    @Test
    public void appStayingInFrontPastTheTimeoutFails() throws Exception {
        Robolectric.setupActivity(Activity.class);
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        new MoveAppToBack(BaseApplication.getInstance()).startMoveToBack(50, listener);
        // Sleeps past the 50 ms timeout in real time before idling the looper, so the failure is
        // reported whichever clock the timeout is measured on.
        Thread.sleep(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("failed", outcome.toString());
    }
}
