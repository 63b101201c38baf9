package com.obrora.commonbase.ui.mediaimport;

import com.obrora.commonbase.PicImportUtils;
import com.obrora.flutterbase.MethodCallHandlerMgr;

/**
 * Opens the album picker for JPEG and PNG images on the Flutter activity; the result comes back
 * to its onActivityResult under the config's request code.
 */
public class CommonImgImportor {
    MethodCallHandlerMgr.IFlutterActivity flutterActivity;
    CommonImgImportConfig config;

    public CommonImgImportor(MethodCallHandlerMgr.IFlutterActivity flutterActivity, CommonImgImportConfig config) {
        this.flutterActivity = flutterActivity;
        this.config = config;
    }

    public void startImport() {
        PicImportUtils.startAlbumImportActivity(flutterActivity.getActivity(), config.requestCode, config.maxNum);
    }

    public static class CommonImgImportConfig {
        int requestCode;
        int maxNum = 1;

        public CommonImgImportConfig(int requestCode) {
            this.requestCode = requestCode;
        }

        public CommonImgImportConfig setMaxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }
    }
}
