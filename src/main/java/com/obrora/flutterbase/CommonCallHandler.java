package com.obrora.flutterbase;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side's channel CID_Common; no method is served on the Java side yet.
 */
public class CommonCallHandler extends BaseMethodCallHandler {
    public CommonCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
