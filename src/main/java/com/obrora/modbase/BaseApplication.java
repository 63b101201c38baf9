package com.obrora.modbase;

import android.app.Application;

public class BaseApplication extends Application {
    static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Other processes of the app (services, pickers) skip the one-time setup.
        if (getPackageName().equals(getProcessName())) {
            onCreateUnique();
        }
    }

    /**
     * Runs once, in the app's main process only.
     */
    protected void onCreateUnique() {
    }
}
