package com.obrora.modbase;

import java.io.File;

public class BaseGlobalSetting {
    /**
     * The app's cache folder, created if missing; the path ends with "/" so file names can be
     * appended.
     */
    public static String getAppCachePath() {
        File dir = BaseApplication.getInstance().getCacheDir();
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
