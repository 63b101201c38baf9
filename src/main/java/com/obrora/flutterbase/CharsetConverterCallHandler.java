package com.obrora.flutterbase;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side's channel CID_CharsetConverter; no method is served on the Java side yet.
 */
public class CharsetConverterCallHandler extends BaseMethodCallHandler {
    public static String CID_CharsetConverter = "CID_CharsetConverter";

    public CharsetConverterCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
