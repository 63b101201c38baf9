/*
 * Tracks one application's started activities through its lifecycle callbacks so the front one can
 * be looked up. Only the started and stopped callbacks change the list, and every method that
 * touches it is synchronized.
 */
package com.obrora.activitymgr;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's started activities in the order they came to front.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The one shared tracker, returned by get().
     */
    static final ActivityTracker instance = new ActivityTracker();
    Application trackedApplication;
    final List<Activity> startedActivities = new ArrayList<>();

    public static ActivityTracker get() {
        return instance;
    }

    /**
     * Registers once per application; a call for the application already tracked does nothing.
     */
    public synchronized void beginTrackingIfPossible(Application application) {
        // Compared by reference; a different application replaces the tracked one and clears the
        // list.
        if (trackedApplication == application) {
            return;
        }
        trackedApplication = application;
        startedActivities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The activity in front, or null when none is started.
     */
    public synchronized Activity tryGetTopActivity() {
        // The last element is the activity started most recently.
        return startedActivities.isEmpty() ? null : startedActivities.get(startedActivities.size() - 1);
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        // Removing first moves a restarted activity to the end instead of listing it twice.
        startedActivities.remove(activity);
        startedActivities.add(activity);
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        startedActivities.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
