/*
 * Keeps a color and a separate alpha, defaulting to opaque white, and merges them into one ARGB
 * int.
 */
package com.obrora.commonbase;

import android.graphics.Color;

public class ColorWithAlpha {
    public int color=Color.WHITE;
    public int alpha=255;
    public ColorWithAlpha(){

    }

    //从int值中构造
    public ColorWithAlpha(int colorInt,boolean isRgb) {
        // With isRgb, 0x80FF0000 gives alpha 0x80 and opaque color 0xFFFF0000; otherwise the int
        // is kept whole and alpha stays 255.
        if(isRgb) {
            alpha = Color.alpha(colorInt);
            color = (colorInt &  0x00FFFFFF) | 0xff000000;
        }else{
            color=colorInt;
        }
    }

    public ColorWithAlpha(ColorWithAlpha other){
        color=other.color;
        alpha=other.alpha;
    }
    public ColorWithAlpha(int pCol){
        color=pCol;
    }

    public ColorWithAlpha(int pCol, int pAlpha){
        color=pCol;
        alpha=pAlpha;
    }

    public void setColor(int pCol){
        color=pCol;
    }
    public int getColor(){
        return color;
    }

    public int getAlpha(){
        return alpha;
    }

    public int getRealColor(){
        // ANDs alpha into the color's top byte: color 0xFFFF0000 with alpha 0x80 gives 0x80FF0000.
        return (color&((alpha<<24)|0xFFFFFF ));
    }
    public void setAlpha(int pAlpha){
        alpha=pAlpha;
    }
}
