/*
 * Launches the Matisse picker for videos from the activity behind the Flutter activity. The config
 * supplies the request code and how many items may be picked, 1 unless setMaxNum changes it. The
 * picked items come back through that activity's onActivityResult under the request code.
 */
package com.obrora.commonbase.ui.mediaimport;

import com.obrora.flutterbase.MethodCallHandlerMgr;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * Opens the album picker for videos on the Flutter activity, for the config's request code.
 */
public class CommonVideoImportor {
    MethodCallHandlerMgr.IFlutterActivity flutterActivity;
    CommonVideoImportConfig config;

    public CommonVideoImportor(MethodCallHandlerMgr.IFlutterActivity flutterActivity, CommonVideoImportConfig config) {
        this.flutterActivity = flutterActivity;
        this.config = config;
    }

    public void startImport() {
        // Only MP4, QuickTime and 3GPP videos are offered, and showSingleMediaType keeps other
        // media out.
        Matisse.from(flutterActivity.getActivity())
                .choose(MimeType.of(MimeType.MP4, MimeType.QUICKTIME, MimeType.THREEGPP))
                .showSingleMediaType(true)
                .maxSelectable(config.maxNum)
                .forResult(config.requestCode);
    }

    public static class CommonVideoImportConfig {
        int requestCode;
        int maxNum = 1;

        public CommonVideoImportConfig(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * Returns this for chaining, for example new CommonVideoImportConfig(code).setMaxNum(3).
         */
        public CommonVideoImportConfig setMaxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }
    }
}
