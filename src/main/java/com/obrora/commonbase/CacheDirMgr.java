/*
 * Singleton that builds temporary file paths in the app cache directory and empties that
 * directory, either inline or on a background pool that then calls back on the UI thread.
 */
package com.obrora.commonbase;

import com.obrora.modbase.BaseGlobalSetting;
import com.obrora.modbase.BaseLog;
import com.obrora.modbase.ICommonListener;
import com.obrora.modbase.ModelHander;
import com.obrora.modbase.utils.FileUtil;
import com.obrora.modbase.utils.ThreadPollUtils;

public class CacheDirMgr {
    String TmpJpg="tmp.jpg",TmpPng="tmp.png",TmpPdf="tmp.pdf";
    static final String TAG=CacheDirMgr.class.getSimpleName();

    static class SingleHolder {
        public static CacheDirMgr instance = new CacheDirMgr();
    }

    public static CacheDirMgr getInstance() {
        return SingleHolder.instance;
    }

    public String getCacheTmpJpgFilename(){
        return BaseGlobalSetting.getAppCachePath()+ NamedMgr.getInstance().newJpgFileName();
    }
    public String getCacheTmpPngFilename(){
        return BaseGlobalSetting.getAppCachePath()+ NamedMgr.getInstance().newPngFileName();
    }
    public String getCacheTmpPdfFilename(){
        // Unlike the JPG and PNG names, this path is fixed, so every call returns the same file.
        return BaseGlobalSetting.getAppCachePath()+TmpPdf;
    }

    public  void clearCacheDir() {
        try {
            // Any exception is caught and logged, so callers get no sign that clearing failed.
            FileUtil.clearDir(BaseGlobalSetting.getAppCachePath());
        }catch (Exception e){
            BaseLog.e(TAG,"clearCacheDir error ");
        }
    }

    public  void clearCacheDirAsyn(final ICommonListener listener) {
        ThreadPollUtils.executOnCacheThreadPool(new Runnable() {
            @Override
            public void run() {
                clearCacheDir();
                ModelHander.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after clearCacheDir returns, whether or not clearing succeeded; the
                        // listener is used without a null check.
                        listener.onFinished();
                    }
                });
            }
        });

    }

}
