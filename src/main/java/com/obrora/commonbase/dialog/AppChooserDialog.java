/*
 * Shows the activities that accept an intent in a list dialog. showDialog queries the package
 * manager, turns the results into beans through CommonShareHelper, and fills each row's icon and
 * label asynchronously through AppInfoLoadMgr. A tap records the choice, closes the dialog and
 * then calls the listener. The constructor sets the content view that showDialog's findViewById
 * calls need, so it must run first.
 */
package com.obrora.commonbase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrora.commonbase.R;
import com.obrora.commonbase.share.AppChooseInfoBean;
import com.obrora.commonbase.share.AppInfoLoadMgr;
import com.obrora.commonbase.share.CommonShareHelper;
import com.obrora.commonbase.share.IAppSelectListener;
import com.obrora.commonbase.share.ShareAppSelectRecordBean;

import java.util.List;

/**
 * Lists the apps that take an intent, most recently chosen first. A pick records its time and is
 * handed to the listener.
 */
public class AppChooserDialog extends Dialog {
    /**
     * Supplies the package manager, the layout inflater and the adapter's context.
     */
    Activity activity;

    public AppChooserDialog(Activity activity, String title) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_appchooser);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void showDialog(Intent intent, IAppSelectListener listener) {
        // Flags 0 apply no filter; if nothing matches, the dialog shows an empty list.
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, 0);
        List<AppChooseInfoBean> beans = CommonShareHelper.genInfoBeanList(resolveInfos);
        ListView listView = findViewById(R.id.recycler_view);
        listView.setAdapter(new ArrayAdapter<AppChooseInfoBean>(activity, R.layout.item_resolve_info, beans) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused; a new one is inflated only when none is given.
                View item = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_resolve_info, parent, false);
                ImageView icon = item.findViewById(R.id.image_view_resolver_icon);
                TextView name = item.findViewById(R.id.text_view_resolve_display_name);
                // The callback captures this row's views, so the loaded icon and name land in the
                // row that asked for them.
                AppInfoLoadMgr.IAppinfoCallback callback = appInfo -> {
                    icon.setImageDrawable(appInfo.iconDrawable);
                    name.setText(appInfo.appName);
                };
                // The loader holds the callback weakly: the row keeps it alive while it loads.
                item.setTag(callback);
                // getItem(position) is this row's bean from beans.
                AppInfoLoadMgr.getInstance().getAppInfo(getItem(position).resolveInfo, callback);
                return item;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // beans is the list the adapter shows, so position indexes the same entry the user
            // tapped.
            ResolveInfo resolveInfo = beans.get(position).resolveInfo;
            // The time is saved before the listener runs, so the next dialog already orders by
            // this pick.
            recordSelect(resolveInfo);
            dismiss();
            // The listener runs after the dialog is dismissed.
            listener.onAppSelected(resolveInfo);
        });
        show();
    }

    /**
     * Updates the stored record for this activity if one exists, setting only its time; otherwise
     * it creates a record with package, activity class and time and adds it.
     */
    static void recordSelect(ResolveInfo resolveInfo) {
        ShareAppSelectRecordBean entity = CommonShareHelper.getEntityByResolveInfo(resolveInfo);
        if (entity == null) {
            entity = new ShareAppSelectRecordBean();
            entity.pkgName = resolveInfo.activityInfo.packageName;
            entity.activityName = resolveInfo.activityInfo.name;
            entity.lastSelectdTime = System.currentTimeMillis();
            CommonShareHelper.addAppSelectEntity(entity);
        } else {
            entity.lastSelectdTime = System.currentTimeMillis();
            CommonShareHelper.updateAppSelectEntity(entity);
        }
    }
}
