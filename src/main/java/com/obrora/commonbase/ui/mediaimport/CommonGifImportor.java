/*
 * Launches the Matisse picker for GIFs only, from the activity behind the Flutter activity. The
 * config supplies the request code and how many items may be picked, 1 unless setMaxNum changes
 * it. The picked items come back through that activity's onActivityResult under the request code.
 */
package com.obrora.commonbase.ui.mediaimport;

import com.obrora.flutterbase.MethodCallHandlerMgr;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * Opens the album picker for GIFs on the Flutter activity, for the config's request code.
 */
public class CommonGifImportor {
    MethodCallHandlerMgr.IFlutterActivity flutterActivity;
    CommonGifImportConfig config;

    public CommonGifImportor(MethodCallHandlerMgr.IFlutterActivity flutterActivity, CommonGifImportConfig config) {
        this.flutterActivity = flutterActivity;
        this.config = config;
    }

    public void startImport() {
        // showSingleMediaType keeps the picker from offering any type other than GIF.
        Matisse.from(flutterActivity.getActivity())
                .choose(MimeType.of(MimeType.GIF))
                .showSingleMediaType(true)
                .maxSelectable(config.maxNum)
                .forResult(config.requestCode);
    }

    public static class CommonGifImportConfig {
        int requestCode;
        int maxNum = 1;

        public CommonGifImportConfig(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * Returns this for chaining, for example new CommonGifImportConfig(code).setMaxNum(9).
         */
        public CommonGifImportConfig setMaxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }
    }
}
