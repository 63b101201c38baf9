/*
 * Loads and caches the label and icon of share targets through the process-wide AppInfoLoadMgr
 * singleton. getAppInfo answers from the ConcurrentHashMap cache right away, or else loads on a
 * pool thread, stores the result and posts it to the UI thread through ModelHander. getReolveKey
 * and AppInfoBean.getKey build the key the same way, package name plus activity name, so stores
 * and lookups match.
 */
package com.obrora.commonbase.share;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.obrora.modbase.BaseApplication;
import com.obrora.modbase.ModelHander;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppInfoLoadMgr {
     static final String TAG = "AppInfoLoadMgr";
     PackageManager packageManager = BaseApplication.getInstance().getPackageManager();

     /**
      * The queue is unbounded and the core size is 0, so ThreadPoolExecutor starts a worker only
      * when none is running and never grows toward 6; loads run one at a time, and an idle worker
      * exits after 1000 ms.
      */
     ThreadPoolExecutor sCacheThreadPool = new ThreadPoolExecutor(0 /*corePoolSize*/,
             6 /*maxPoolSize*/,
             1000L,
             TimeUnit.MILLISECONDS,
             new LinkedBlockingQueue<Runnable>()/*workQueue*/);

    ConcurrentHashMap<String,AppInfoBean> appinfoCache = new ConcurrentHashMap<>();

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily.
     */
    static class SingleHolder {
         public static AppInfoLoadMgr instance = new AppInfoLoadMgr();
    }

    public static AppInfoLoadMgr getInstance() {
        return SingleHolder.instance;
    }

    public String getReolveKey(ResolveInfo resolveInfo){
        // Concatenation has no separator, e.g. package "a.b" with activity "a.b.Main" gives
        // "a.ba.b.Main".
        return resolveInfo.activityInfo.packageName + resolveInfo.activityInfo.name;
    }

    public String getAppName(ResolveInfo resolveInfo){
        // Loads the label synchronously on the caller's thread, with no cache.
        return String.valueOf(resolveInfo.loadLabel(packageManager));
    }

    public interface IAppinfoCallback{
        void onAppInfo(AppInfoBean appInfo);
    }

    public void getAppInfo(ResolveInfo resolveInfo, IAppinfoCallback appinfoCallback){
        String pkgName = resolveInfo.activityInfo.packageName;
        String activityName =  resolveInfo.activityInfo.name;
        String key = getReolveKey(resolveInfo);
        // On a cache hit the callback runs at once on the caller's thread; on a miss it runs later
        // on the UI thread.
        if(appinfoCache.containsKey(key)){
            appinfoCallback.onAppInfo(appinfoCache.get(key));
            return;
        }
        // A weak reference, so a pending load does not keep the callback object alive; if it has
        // been collected, the result is still cached but nobody is called.
        WeakReference<IAppinfoCallback> weakReference = new WeakReference<>(appinfoCallback);
        sCacheThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable icon = resolveInfo.loadIcon(packageManager);
                String appName= String.valueOf(resolveInfo.loadLabel(packageManager));
                AppInfoBean appInfoBean = new AppInfoBean(pkgName, activityName, appName,icon);
                // Two misses for the same key can both load; the later put replaces the earlier
                // bean.
                appinfoCache.put(appInfoBean.getKey(),appInfoBean);
                IAppinfoCallback callback = weakReference.get();
                if(callback!=null){
                    ModelHander.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAppInfo(appInfoBean);
                        }
                    });
                }
            }
        });
    }

    public static class AppInfoBean{
        public String pkgName;
        public String activityName;
        public String appName;
        public Drawable iconDrawable;

        public AppInfoBean(String pkgName, String activityName, String appName, Drawable iconDrawable) {
            this.activityName = activityName;
            this.pkgName = pkgName;
            this.appName = appName;
            this.iconDrawable = iconDrawable;
        }

        public String getKey(){
            return pkgName +activityName;
        }
    }


}
