/*
 * Creates and destroys natively backed PCM players for Dart, keeping each one in a map under an id
 * that is returned to the caller. "createPcmPlayer" builds a player, stores it and replies with
 * the id and the player's native handle. "destoryPcmPlayer" looks the id up, removes the player
 * and destroys it. The map belongs to this handler instance, and only these two calls touch it.
 */
package com.obrora.ftmep;

import com.obrora.commonbase.NamedMgr;
import com.obrora.flutterbase.BaseMethodCallHandler;
import com.obrora.flutterbase.MethodCallHandlerMgr;
import com.obrora.ftmep.audio.AudioPcmPlayer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class AudioPlayerCallHandler extends BaseMethodCallHandler {
    public static String CID_AudioPlayer = "FTMEP_PcmPlayer";

    public AudioPlayerCallHandler(MethodCallHandlerMgr mgr) {
        super(mgr);
    }

    HashMap<Long, AudioPcmPlayer> pcmPlayerHashMap = new HashMap<>();


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("createPcmPlayer")) {

            // The creation time in milliseconds, never the same twice, becomes the apid that Dart
            // must pass back to destroy this player.
            long apid = NamedMgr.getInstance().getCurTimeMillsWithNoDuplicate();
            AudioPcmPlayer audioPcmPlayer = new AudioPcmPlayer();
            pcmPlayerHashMap.put(apid, audioPcmPlayer);
            result.success(new HashMap<String, Long>() {{
                put("apid", apid);
                // ptr is the handle that nativeNewInstance returned, sent as a long next to the
                // apid.
                put("ptr", audioPcmPlayer.getAFONativeObject());
            }});
        } else if (call.method.equals("destoryPcmPlayer")) {
            // The argument is unboxed straight to a primitive long, so the caller must always send
            // apid.
            long apid = call.argument("apid");
            // An unknown or already destroyed id is skipped, yet the call still answers true.
            if (pcmPlayerHashMap.containsKey(apid)) {
                AudioPcmPlayer audioPcmPlayer = pcmPlayerHashMap.remove(apid);
                audioPcmPlayer.destory();
            }
            result.success(true);
        }
    }

}
