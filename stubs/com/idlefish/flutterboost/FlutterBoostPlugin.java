/*
 * Stand-in for FlutterBoost's plugin (not served): back pops the page in front, as the Dart side
 * would when its container holds one page, by finishing that activity.
 */
package com.idlefish.flutterboost;

import android.app.Activity;

public class FlutterBoostPlugin {
    public void onBackPressed() {
        Activity activity = FlutterBoost.instance().currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
