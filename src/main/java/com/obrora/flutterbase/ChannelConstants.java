/*
 * Channel ids; CID_PicTools reuses the handler's own constant, so the two always match.
 */
package com.obrora.flutterbase;

public class ChannelConstants {
    public static final String CID_Common = "CID_Common";
    public static final String CID_PicTools = PicToolsCallHandler.CID_PICTOOLS;
}
