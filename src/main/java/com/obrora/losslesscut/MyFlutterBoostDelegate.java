/*
 * Turns FlutterBoost requests to push a Flutter route into activity launches from the current
 * activity. The activity class is chosen from the route options, and each activity is built on
 * FlutterBoost's cached engine with the page name, unique id and arguments passed along.
 */
package com.obrora.losslesscut;

import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.obrora.modbase.BaseLog;

public class MyFlutterBoostDelegate implements FlutterBoostDelegate {
    static final String TAG = MyFlutterBoostDelegate.class.getSimpleName();

    @Override
    public void pushNativeRoute(FlutterBoostRouteOptions options) {

    }

    @Override
    public void pushFlutterRoute(FlutterBoostRouteOptions options) {
        // Opaque routes use BaseFlutterActivity and the rest use the transparent subclass. A
        // "mainActivity" key, with any value, overrides both with MainActivity, as SplashActivity
        // requests.
        Class activity = options.opaque() ? BaseFlutterActivity.class : TransparencyPageActivity.class;
        if (options.arguments().containsKey("mainActivity")) {
            activity = MainActivity.class;
        }

        FlutterBoostActivity.CachedEngineIntentBuilder builder = new FlutterBoostActivity.CachedEngineIntentBuilder(activity);
        builder.destroyEngineWithActivity(false);//每个activity使用的是同一个FlutterEngine
        builder.uniqueId(options.uniqueId());
        builder.url(options.pageName());
        builder.urlParams(options.arguments());

        // The intent is built from, and started by, whatever activity FlutterBoost reports as
        // current.
        Intent intent = builder.build(FlutterBoost.instance().currentActivity());
        // The key's presence alone, whatever its value, adds NEW_TASK and NO_HISTORY, so the
        // launched activity is not kept in history once the user leaves it.
        if (options.arguments().containsKey("newTask")) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            FlutterBoost.instance().currentActivity().startActivity(intent);
            BaseLog.de(TAG, "start newTask activity");
        } else {
            BaseLog.de("start activity");
            FlutterBoost.instance().currentActivity().startActivity(intent);
        }
    }
}
