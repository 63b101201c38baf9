/*
 * Launcher activity that opens the Flutter "mainPage" with the mainActivity argument, so the
 * FlutterBoost delegate starts MainActivity, and then finishes itself.
 */
package com.obrora.losslesscut;

import android.content.Intent;
import android.os.Bundle;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.obrora.modbase.BaseActivity;

import java.util.HashMap;

public class SplashActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the task is only brought back to the front, it finishes at once instead of opening
        // a second main page.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        FlutterBoost.instance().open(new FlutterBoostRouteOptions.Builder()
                .pageName("mainPage")
                .arguments(new HashMap<String, Object>() {{
                    put("mainActivity", true);
                }})
                .build());
        finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_splash;
    }
}
