package com.obrora.flutterbase;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Dart side's channel CID_DataExport; no method is served on the Java side yet.
 */
public class DataExportCallHandler extends BaseMethodCallHandler {
    public static String CID_DataExport = "CID_DataExport";

    public DataExportCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
