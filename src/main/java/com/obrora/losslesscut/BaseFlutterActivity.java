/*
 * A FlutterBoost activity that registers itself with the shared MethodCallHandlerMgr on create and
 * resume, passes activity results to it, and shows toasts for it. It also runs code behind runtime
 * permissions. runWithPermission checks them, performRequestPermissions stores the request code
 * and callbacks and then asks, and onRequestPermissionsResult runs the stored success or error
 * callback. Only one pending request is kept, since a new request overwrites the stored fields.
 * Back presses go to the FlutterBoost plugin, and the background is opaque.
 */
package com.obrora.losslesscut;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.obrora.flutterbase.MethodCallHandlerMgr;
import com.obrora.modbase.BaseApplication;
import com.obrora.modbase.utils.AuthorityPermissionUtils;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;

public class BaseFlutterActivity extends FlutterBoostActivity implements MethodCallHandlerMgr.IFlutterActivity {
    //记录Activity名字
    protected String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the manager already refers to this activity while the base
        // class sets up.
        MethodCallHandlerMgr.getInstance().setFlutterActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting it again on resume means the manager holds whichever activity came to the front
        // last.
        MethodCallHandlerMgr.getInstance().setFlutterActivity(this);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
    }

    @Override
    public void cleanUpFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.cleanUpFlutterEngine(flutterEngine);
    }

    @Override
    public void showToast(String msg) {
        // The long toast uses the application context, while the short one uses this activity.
        Toast.makeText(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on to the manager after the base
        // class sees it.
        MethodCallHandlerMgr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public boolean runWithPermission(String[] permissions, Runnable successRun) {
        // Without an error callback, a denial ends in the settings toast.
        return runWithPermission(permissions, successRun, null);
    }

    private int mRequestCode;
    private Runnable mSuccessRunnable;
    private Runnable mErrorRunnable;

    @Override
    public boolean runWithPermission(String[] permissions, Runnable successRun, Runnable errorRun) {
        // A true result here is treated as some permission still missing.
        if (AuthorityPermissionUtils.checkEachSelfPermission(permissions, this)) {
            // Uses the fixed request code 1111. false means the outcome arrives later in
            // onRequestPermissionsResult, not that it was denied.
            performRequestPermissions("没有权限无法操作，请开启权限", permissions, 1111, successRun, errorRun);
            return false;
        }
        // successRun must be non-null on this path, unlike in performRequestPermissions.
        successRun.run();
        return true;
    }

    public void performRequestPermissions(String tips, String[] permissions, int permissionID, Runnable successRunnable, Runnable errorRunnable) {

        // An empty or null list counts as failure: the error callback runs, not the success one.
        if (permissions == null || permissions.length == 0) {
            if (errorRunnable != null) {
                errorRunnable.run();
            }
            return;
        }

        if (AuthorityPermissionUtils.checkEachSelfPermission(permissions, this)) {
            // These fields are overwritten, so only the latest request's callbacks can run.
            mRequestCode = permissionID;
            mSuccessRunnable = successRunnable;
            mErrorRunnable = errorRunnable;
            AuthorityPermissionUtils.requestEachPermissions(tips, permissions, permissionID, this);
        } else {
            // If everything is already granted, success runs at once and no dialog appears.
            if (successRunnable != null) {
                successRunnable.run();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored. Callbacks are cleared before running, so
        // each fires once and a callback may ask again.
        if (requestCode == mRequestCode) {
            Runnable successRunnable = mSuccessRunnable;
            Runnable errorRunnable = mErrorRunnable;
            if (AuthorityPermissionUtils.checkEachPermissionsGranted(grantResults)) {
                if (successRunnable != null) {
                    mSuccessRunnable = null;
                    mErrorRunnable = null;
                    successRunnable.run();
                }
            } else {
                if (errorRunnable != null) {
                    mSuccessRunnable = null;
                    mErrorRunnable = null;
                    errorRunnable.run();
                } else {
                    // With no error callback, the stored fields stay set and only this toast is
                    // shown.
                    showToast("没有权限无法操作，请在设置中开启");
                }
            }
        }
    }

    /**
     * Each denial asks again and then shows a toast, so it keeps asking until the permissions are
     * granted. Success does nothing.
     */
    protected void permissionRequestLoop(final String[] permissions) {
        runWithPermission(permissions, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
                permissionRequestLoop(permissions);
                showToast("拒绝此权限，该功能将无法正常使用.");
            }
        });
    }

    @Override
    protected FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        return FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    @Override
    public void onBackPressed() {
        // super is not called; FlutterBoost decides whether to pop a Flutter page or close the
        // activity.
        FlutterBoost.instance().getPlugin().onBackPressed();
    }

}
