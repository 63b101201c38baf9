package com.obrora.flutterpayinapp;

import com.obrora.flutterbase.BaseMethodCallHandler;
import com.obrora.flutterbase.MethodCallHandlerMgr;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side's channel CID_Purchase; no method is served on the Java side yet.
 */
public class PayInAppCallHandler extends BaseMethodCallHandler {
    public static String CID_Purchase = "CID_Purchase";

    public PayInAppCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
