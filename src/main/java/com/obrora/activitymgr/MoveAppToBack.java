/*
 * Pushes the app's task to the background and reports through a listener whether it left the
 * foreground before a deadline. startMoveToBack records the start time and runs the first check.
 * Each check while still in front moves the top activity's task back and reposts this Runnable
 * every 300 ms.
 */
package com.obrora.activitymgr;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

/**
 * 将app移到后台
 */
public class MoveAppToBack implements Runnable {
    Context context;

    public MoveAppToBack(Context context) {
        this.context = context;
    }

    public interface IMoveToBackListener {

        void onMoveBackFailed();

        void onMoveBackSuccess();

    }

    /**
     * Binds to the looper of the thread constructing this object, so rechecks run on that thread.
     */
    private Handler mHhandler = new Handler();
    int timeout = 3000;
    IMoveToBackListener listener;
    long startTime = 0;

    @Override
    public void run() {
        checkAndMoveToBack();
    }

    public void startMoveToBack(int timeout, IMoveToBackListener listener) {
        this.timeout = timeout;
        this.listener = listener;

        startTime = System.currentTimeMillis();
        checkAndMoveToBack();
    }

    /**
     * A listener must be set first. Called without startMoveToBack, startTime is 0, so an app
     * still in front fails at once.
     */
    public void checkAndMoveToBack() {
        boolean isRunningForeground = PermissionUtil.isRunningForeground(context);
        //判断当前app是否还在前台
        if (!isRunningForeground) {
            listener.onMoveBackSuccess();
            return;
        }

        // With the default 3000 ms timeout, about ten 300 ms rechecks happen before failure is
        // reported.
        if ((System.currentTimeMillis() - startTime) >= timeout) {
            listener.onMoveBackFailed();
            return;
        }
        Activity activity = ActivityTracker.get().tryGetTopActivity();
        if (activity != null) {
            activity.moveTaskToBack(true);
            //稍后再次检查是否已移到后台
            mHhandler.postDelayed(MoveAppToBack.this, 300);
        } else {
            // A missing tracked activity is reported as success even though the app still counts
            // as foreground.
            listener.onMoveBackSuccess();
        }
    }
}
