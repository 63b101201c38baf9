package com.obrora.flutterbase;

import android.content.Intent;

import io.flutter.plugin.common.MethodChannel;

/**
 * A channel's handler. The manager hands it its channel when binding, and passes it the activity
 * results it registered for.
 */
public abstract class BaseMethodCallHandler implements MethodChannel.MethodCallHandler {
    protected String TAG = getClass().getSimpleName();
    protected MethodCallHandlerMgr methodCallHandlerMgr;
    protected MethodChannel methodChannel;

    public BaseMethodCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        this.methodCallHandlerMgr = methodCallHandlerMgr;
    }

    public void setMethodChannel(MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public MethodCallHandlerMgr.IFlutterActivity getBaseFlutterActivity() {
        return methodCallHandlerMgr.getFlutterActivity();
    }
}
