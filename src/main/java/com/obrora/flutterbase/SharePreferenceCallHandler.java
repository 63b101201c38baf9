/*
 * Exposes key-value storage to Flutter through SPHelperUtils. The set methods store "value" under
 * "key" and reply true. The get methods reply the stored value, or "defaultValue" when it is
 * absent. containsKey replies whether the key exists. Each argument is cast to the type the method
 * expects, so a "value" of another type throws ClassCastException.
 */
package com.obrora.flutterbase;

import com.obrora.modbase.utils.SPHelperUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class SharePreferenceCallHandler extends BaseMethodCallHandler {

    public SharePreferenceCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    public static String CID_SharePreference = "CID_SharePreference";

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("setString")) {
            SPHelperUtils.save((String) call.argument("key"), (String) call.argument("value"));
            result.success(true);
        } else if (call.method.equals("getString")) {
            result.success(SPHelperUtils.getString((String) call.argument("key"), (String) call.argument("defaultValue")));
        } else if (call.method.equals("setBool")) {
            // Unboxing casts, so a missing "value" throws NullPointerException here and in setInt.
            SPHelperUtils.save((String) call.argument("key"), (boolean) call.argument("value"));
            result.success(true);
        } else if (call.method.equals("getBool")) {
            result.success(SPHelperUtils.getBoolean((String) call.argument("key"), (Boolean) call.argument("defaultValue")));
        } else if (call.method.equals("setInt")) {
            SPHelperUtils.save((String) call.argument("key"), (int) call.argument("value"));
            result.success(true);
        } else if (call.method.equals("getInt")) {
            result.success(SPHelperUtils.getInt((String) call.argument("key"), (Integer) call.argument("defaultValue")));
        } else if (call.method.equals("containsKey")) {
            result.success(SPHelperUtils.contains((String) call.argument("key")));
        }
    }
}
