/*
 * Reports image dimensions for the paths in "filePathList". The reply is a flat int array with two
 * slots per file in input order, width then height, so file i sits at 2i and 2i+1. For example,
 * two images of 100x50 and 20x30 reply [100, 50, 20, 30], and an empty list replies an empty
 * array.
 */
package com.obrora.flutterbase;

import android.util.Size;

import com.obrora.commonbase.ESBitmapUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;

public class PicToolsCallHandler extends BaseMethodCallHandler {
    public static final String CID_PICTOOLS = "CID_PicTools";

    public PicToolsCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getPicsSize")) {
            List<String> filePathList = call.argument("filePathList");
            Size size;
            int[] picWHArray = new int[filePathList.size() * 2];
            int wIndex = 0;
            for (String filePath : filePathList) {
                size = ESBitmapUtils.getImgSize(filePath);
                picWHArray[wIndex] = size.getWidth();
                picWHArray[wIndex + 1] = size.getHeight();
                wIndex += 2;
            }
            result.success(picWHArray);
        }

    }
}
