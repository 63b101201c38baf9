/*
 * Runs one-time app startup. It starts activity tracking, empties the cache directory, names the
 * download subdirectory and loads the "ftmep" native library. It then registers each method-call
 * handler with the shared manager under its channel id. Finally it sets up FlutterBoost, whose
 * ready callback binds the manager's channels to the FlutterBoost engine, so every handler is
 * registered before binding happens.
 */
package com.obrora.losslesscut;

import com.idlefish.flutterboost.FlutterBoost;
import com.obrora.activitymgr.ActivityTracker;
import com.obrora.commonbase.CacheDirMgr;
import com.obrora.commonbase.FileSaveHelper;
import com.obrora.flutterbase.MethodCallHandlerMgr;
import com.obrora.flutterimage.PicExToolsCallHandler;
import com.obrora.flutterpayinapp.PayInAppCallHandler;
import com.obrora.ftmep.AudioPlayerCallHandler;
import com.obrora.modbase.BaseApplication;
import com.obrora.wxlogin.WXLoginCallHandler;

public class LLCutApplication extends BaseApplication {

    @Override
    protected void onCreateUnique() {
        super.onCreateUnique();
        ActivityTracker.get().beginTrackingIfPossible(getInstance());
        CacheDirMgr.getInstance().clearCacheDir();
        FileSaveHelper.setDownloadSubdirName("llcut");
        // Must load before any AudioPcmPlayer is built, since its constructor calls a native
        // method as soon as Dart asks for a player.
        System.loadLibrary("ftmep");

        MethodCallHandlerMgr.getInstance().registerCallHanlder(WXLoginCallHandler.CID_WXLogin,
                new WXLoginCallHandler(MethodCallHandlerMgr.getInstance()));
        // This handler is registered under a literal id rather than a class constant.
        MethodCallHandlerMgr.getInstance().registerCallHanlder("CID_PicExTools",
                new PicExToolsCallHandler(MethodCallHandlerMgr.getInstance()));
        MethodCallHandlerMgr.getInstance().registerCallHanlder(AudioPlayerCallHandler.CID_AudioPlayer,
                new AudioPlayerCallHandler(MethodCallHandlerMgr.getInstance()));
        MethodCallHandlerMgr.getInstance().registerCallHanlder(PayInAppCallHandler.CID_Purchase,
                new PayInAppCallHandler(MethodCallHandlerMgr.getInstance()));
        MethodCallHandlerMgr.getInstance().registerCallHanlder(MyAppCallHandler.CID_MyApp,
                new MyAppCallHandler(MethodCallHandlerMgr.getInstance()));

        FlutterBoost.instance().setup(getInstance(), new MyFlutterBoostDelegate(), (engine) -> {
            MethodCallHandlerMgr.getInstance().bindChannel(FlutterBoost.instance().getEngine());
            engine.getPlugins();
        });
    }
}
