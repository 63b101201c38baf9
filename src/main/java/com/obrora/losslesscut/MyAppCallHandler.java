/*
 * Handles the "logEvent" call from Dart by reading an event name and a params map and copying the
 * params into a Bundle. Only String, Integer and Long values are copied, and everything else is
 * skipped. Failures are only logged, and the call is always answered with true.
 */
package com.obrora.losslesscut;

import android.os.Bundle;

import com.obrora.flutterbase.BaseMethodCallHandler;
import com.obrora.flutterbase.MethodCallHandlerMgr;
import com.obrora.modbase.utils.LogUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;
import java.util.Set;

public class MyAppCallHandler extends BaseMethodCallHandler {
    public static String CID_MyApp = "CID_MyApp";

    public MyAppCallHandler(MethodCallHandlerMgr mgr) {
        super(mgr);
    }



    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("logEvent")) {
            try {
                String eventName = call.argument("name");
                Map<String, Object> params = call.argument("params");

                Bundle eventBundle = new Bundle();
                // If params is missing, this throws; the catch below logs it and the call still
                // succeeds.
                Set<Map.Entry<String, Object>> paramSet = params.entrySet();
                for (Map.Entry<String, Object> entry : paramSet) {
                    String k = entry.getKey();
                    Object v = entry.getValue();
                    if (v instanceof String) {
                        eventBundle.putString(k, (String) v);
                    } else if (v instanceof Integer) {
                        eventBundle.putInt(k, (Integer) v);
                    } else if (v instanceof Long) {
                        eventBundle.putLong(k, (Long) v);
                    }
                }

                LogUtils.e("logevent" + " name = " + eventName);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
            // Answers true even after an exception was caught.
            result.success(true);
        }
    }
}
