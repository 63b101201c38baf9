package com.obrora.wxlogin;

import com.obrora.flutterbase.BaseMethodCallHandler;
import com.obrora.flutterbase.MethodCallHandlerMgr;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side's channel CID_WXLogin; no method is served on the Java side yet.
 */
public class WXLoginCallHandler extends BaseMethodCallHandler {
    public static String CID_WXLogin = "CID_WXLogin";

    public WXLoginCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
