package com.obrora.commonbase.viewhelper;

import android.app.Activity;
import android.app.ProgressDialog;

import com.obrora.modbase.ModelHander;
import com.obrora.modbase.utils.ThreadPollUtils;

/**
 * Runs run() off the main thread while a progress dialog with tips shows. The work is posted, so it
 * starts only after the subclass has finished initialising its fields.
 */
public abstract class AsynWrapViewHelper implements Runnable {
    public AsynWrapViewHelper(Activity activity, String tips) {
        ProgressDialog dialog = ProgressDialog.show(activity, "", tips);
        ModelHander.runOnUiThread(() -> ThreadPollUtils.executOnCacheThreadPool(() -> {
            try {
                run();
            } finally {
                ModelHander.runOnUiThread(dialog::dismiss);
            }
        }));
    }
}
