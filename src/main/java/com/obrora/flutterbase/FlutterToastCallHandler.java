/*
 * Shows native toasts for Flutter's "fluttertoast" channel. The "msg" argument goes to the host
 * activity's showToast or showShortToast according to the method name. When no activity is
 * attached to the manager the call shows nothing, and other method names are ignored.
 */
package com.obrora.flutterbase;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterToastCallHandler extends BaseMethodCallHandler {

    public FlutterToastCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        String toastMsg = call.argument("msg");
        if (call.method.equals("showToast")) {
            if (methodCallHandlerMgr.flutterActivity != null) {
                methodCallHandlerMgr.flutterActivity.showToast(toastMsg);
            }
        } else if (call.method.equals("showShortToast")) {
            if (methodCallHandlerMgr.flutterActivity != null) {
                methodCallHandlerMgr.flutterActivity.showShortToast(toastMsg);
            }
        }
    }
}
