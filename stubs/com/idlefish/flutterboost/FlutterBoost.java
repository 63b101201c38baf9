/*
 * Stand-in for FlutterBoost (not served): setup creates the one shared engine and hands it to the
 * callback; open passes a route to the delegate, as a push from the Dart side would; the activity
 * in front is tracked through lifecycle callbacks. It runs no Dart.
 */
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost implements Application.ActivityLifecycleCallbacks {
    static final FlutterBoost instance = new FlutterBoost();
    final FlutterBoostPlugin plugin = new FlutterBoostPlugin();
    FlutterEngine engine;
    FlutterBoostDelegate delegate;
    Activity currentActivity;

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    public static FlutterBoost instance() {
        return instance;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        engine = new FlutterEngine();
        currentActivity = null;
        application.registerActivityLifecycleCallbacks(this);
        callback.onStart(engine);
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public FlutterBoostPlugin getPlugin() {
        return plugin;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
