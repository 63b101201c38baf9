package com.obrora.modbase.utils;

import android.graphics.Rect;

public class DisplayUtils {
    /**
     * The largest rect with the source's aspect ratio that fits in dstW x dstH, centred there.
     */
    public static Rect centerRect(int srcW, int srcH, int dstW, int dstH) {
        float scale = Math.min((float) dstW / srcW, (float) dstH / srcH);
        int width = Math.round(srcW * scale);
        int height = Math.round(srcH * scale);
        int left = (dstW - width) / 2;
        int top = (dstH - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}
