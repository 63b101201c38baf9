/*
 * Same as BaseFlutterActivity but with a transparent background, which the delegate picks for
 * non-opaque routes.
 */
package com.obrora.losslesscut;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

public class TransparencyPageActivity extends BaseFlutterActivity {

    @Override
    protected FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        return FlutterActivityLaunchConfigs.BackgroundMode.transparent;
    }
}
