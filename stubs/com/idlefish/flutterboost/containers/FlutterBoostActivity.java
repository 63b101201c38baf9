/*
 * Stand-in for FlutterBoost's page container (not served): a FlutterActivity on the shared engine.
 * The intent builder puts the route (url, its params, unique id) into the intent's extras.
 */
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostActivity extends FlutterActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_URL_PARAM = "url_param";
    public static final String EXTRA_UNIQUE_ID = "unique_id";
    public static final String EXTRA_DESTROY_ENGINE_WITH_ACTIVITY = "destroy_engine_with_activity";

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        return FlutterBoost.instance().getEngine();
    }

    public static class CachedEngineIntentBuilder {
        final Class<? extends Activity> activityClass;
        boolean destroyEngineWithActivity;
        String uniqueId;
        String url;
        HashMap<String, Object> urlParams = new HashMap<>();

        public CachedEngineIntentBuilder(Class<? extends Activity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngineWithActivity) {
            this.destroyEngineWithActivity = destroyEngineWithActivity;
            return this;
        }

        public CachedEngineIntentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            urlParams = new HashMap<>(params);
            return this;
        }

        public Intent build(Context context) {
            // The params go in as a plain HashMap, and no cached engine id or background mode is
            // added; the library's builder wraps the params in its SerializableMap and adds both.
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, urlParams)
                    .putExtra(EXTRA_UNIQUE_ID, uniqueId)
                    .putExtra(EXTRA_DESTROY_ENGINE_WITH_ACTIVITY, destroyEngineWithActivity);
        }
    }
}
