/*
 * Connects Flutter method channels to native handlers and routes Android activity results back to
 * the handler that asked for them. A map from channel name to a (channel, handler) pair is
 * prefilled at construction. bindChannel opens a MethodChannel per entry on an engine's messenger
 * and wires the handler to it, and unBindChannel detaches the handlers again. Handlers that start
 * activities register a request code, and onActivityResult passes the result once to the handler
 * stored under that code. The attached IFlutterActivity gives handlers toasts, the Activity and
 * permission requests.
 */
package com.obrora.flutterbase;

import android.app.Activity;
import android.content.Intent;

import com.obrora.modbase.MutablePair;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MethodCallHandlerMgr {
    static final String TAG = "MethodCallHandlerMgr";

    /**
     * Holder idiom: the JVM creates the instance when SingleHolder is first used, and class
     * initialisation makes that thread-safe.
     */
    public static MethodCallHandlerMgr getInstance() {
        return SingleHolder.instance;
    }

    public interface IFlutterActivity {
        public void showToast(String toastMSg);

        public void showShortToast(String toastMsg);

        Activity getActivity();

        /**
         * @param permission 权限名字
         * @param OnSuc      权限获取成功后执行
         * @param OnFail     权限不足失败
         */
        boolean runWithPermission(String permission[], Runnable OnSuc, Runnable OnFail);
    }

    /**
     * Null until setFlutterActivity is called. FlutterToastCallHandler checks it before use.
     */
    IFlutterActivity flutterActivity;

    public void setFlutterActivity(IFlutterActivity flutterActivity) {
        this.flutterActivity = flutterActivity;
    }

    public IFlutterActivity getFlutterActivity() {
        return flutterActivity;
    }


    public MethodCallHandlerMgr() {
        //key=请求码
        onActivityResultCallBackMap = new HashMap<Integer, BaseMethodCallHandler>();
    }

    /**
     * Request code to waiting handler. A second registration under the same code replaces the
     * first.
     */
    HashMap<Integer, BaseMethodCallHandler> onActivityResultCallBackMap;

    public FlutterEngine flutterEngine;
    /**
     * Channel name to (channel, handler). The channel slot stays null until bindChannel, and the
     * handler objects are made once with the manager and reused across bindings.
     */
    HashMap<String, MutablePair<MethodChannel, BaseMethodCallHandler>> channelHandler = new HashMap<String, MutablePair<MethodChannel, BaseMethodCallHandler>>() {{
        put("fluttertoast", new MutablePair<MethodChannel, BaseMethodCallHandler>(null, new FlutterToastCallHandler(MethodCallHandlerMgr.this)));
        put(ChannelConstants.CID_Common, new MutablePair<MethodChannel, BaseMethodCallHandler>(null, new CommonCallHandler(MethodCallHandlerMgr.this)));
        put(ChannelConstants.CID_PicTools, new MutablePair<MethodChannel, BaseMethodCallHandler>(null, new PicToolsCallHandler(MethodCallHandlerMgr.this)));
        put(FileSelectCallHandler.CID_SelectFile, new MutablePair<MethodChannel, BaseMethodCallHandler>(null, new FileSelectCallHandler(MethodCallHandlerMgr.this)));
        put(DataExportCallHandler.CID_DataExport, new MutablePair<MethodChannel, BaseMethodCallHandler>(null, new DataExportCallHandler(MethodCallHandlerMgr.this)));
        put(PermissionCallHandler.CID_Permission, new MutablePair<MethodChannel, BaseMethodCallHandler>(null, new PermissionCallHandler(MethodCallHandlerMgr.this)));
        put(SharePreferenceCallHandler.CID_SharePreference, new MutablePair<MethodChannel, BaseMethodCallHandler>(null, new SharePreferenceCallHandler(MethodCallHandlerMgr.this)));
        put(CharsetConverterCallHandler.CID_CharsetConverter, new MutablePair<MethodChannel, BaseMethodCallHandler>(null, new CharsetConverterCallHandler(MethodCallHandlerMgr.this)));
    }};

    /**
     * Creates a fresh MethodChannel for every entry on each call, so binding to a new engine
     * replaces the old channel objects. Only entries present now get bound, so registerCallHanlder
     * has to come first for a handler to receive calls.
     */
    public void bindChannel(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;

        Iterator<Map.Entry<String, MutablePair<MethodChannel, BaseMethodCallHandler>>> iterator = channelHandler.entrySet().iterator();
        Map.Entry<String, MutablePair<MethodChannel, BaseMethodCallHandler>> elem;
        while (iterator.hasNext()) {
            elem = iterator.next();
            elem.getValue().first = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), elem.getKey());
            // The handler is given its channel first and is then installed as that channel's call
            // handler.
            elem.getValue().second.setMethodChannel(elem.getValue().first);
            elem.getValue().first.setMethodCallHandler(elem.getValue().second);
        }
    }

    /**
     * Only detaches handlers and leaves the channel objects in their pairs. Entries never bound
     * still hold null and are skipped.
     */
    public void unBindChannel(FlutterEngine engine) {
        Iterator<Map.Entry<String, MutablePair<MethodChannel, BaseMethodCallHandler>>> iterator = channelHandler.entrySet().iterator();
        Map.Entry<String, MutablePair<MethodChannel, BaseMethodCallHandler>> elem;
        while (iterator.hasNext()) {
            elem = iterator.next();
            if (elem.getValue().first != null) {
                elem.getValue().first.setMethodCallHandler(null);
            }
        }
        flutterEngine = null;
    }

    /**
     * @param requestCode 必需是唯一的 不然回调可能乱了
     * @param handler     收到该请求码的 onActivityResult 时回调
     */
    public void registerOnActivityResultCallback(int requestCode, BaseMethodCallHandler handler) {
        onActivityResultCallBackMap.put(requestCode, handler);
    }

    /**
     * The remove makes each registration one-shot: a later result with the same code is ignored
     * unless the code is registered again, and unregistered codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (onActivityResultCallBackMap.containsKey(requestCode)) {
            BaseMethodCallHandler baseMethodCallHandler = onActivityResultCallBackMap.remove(requestCode);
            if (baseMethodCallHandler != null) {
                baseMethodCallHandler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Flutter's standard codec delivers Dart ints as Integer or Long by magnitude. A Long is
     * narrowed to its low 32 bits, so 4294967297L becomes 1. Otherwise the Object is unboxed as
     * Integer, and a missing key throws NullPointerException.
     */
    public int getIntFromArag(MethodCall methodCall, String key) {
        Object intObj = methodCall.argument(key);
        if (intObj instanceof Long) {
            return (int) (long) (Long) intObj;
        } else {
            return (int) intObj;
        }
    }

    /**
     * An Integer is widened to long and anything else is cast to Long. A missing key throws
     * NullPointerException on unboxing.
     */
    public long getLongFromArag(MethodCall methodCall, String key) {
        Object aLong = methodCall.argument(key);
        if (aLong instanceof Integer) {
            return (Integer) aLong;
        } else {
            return (Long) aLong;
        }
    }

    static class SingleHolder {
        public static MethodCallHandlerMgr instance = new MethodCallHandlerMgr();
    }


    /**
     * Replaces any pair under the same name, prefilled ones included. The new channel slot is null
     * until the next bindChannel.
     */
    public void registerCallHanlder(String channelCid,BaseMethodCallHandler baseMethodCallHandler){
        channelHandler.put(channelCid,new MutablePair<>(null,baseMethodCallHandler));
    }
}
