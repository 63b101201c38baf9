/*
 * Starts Android share intents for PDFs, images, documents, audio and text, and keeps a stored
 * record of which share targets were chosen and when. File Uris come from OpenFileUtils.getUri,
 * which also receives the intent. Some methods let the user pick a target in AppChooserDialog and
 * pin the intent to that component; others hand the intent to the system chooser. The record list
 * is loaded once when the class initialises, changed through addAppSelectEntity or by editing
 * beans in place, and written back as JSON by saveRecordList. genInfoBeanList uses it to order
 * targets by most recent choice.
 */
package com.obrora.commonbase.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obrora.commonbase.dialog.AppChooserDialog;
import com.obrora.modbase.BaseLog;
import com.obrora.modbase.LanMgr;
import com.obrora.modbase.R;
import com.obrora.modbase.utils.OpenFileUtils;
import com.obrora.modbase.utils.SPHelperUtils;
import com.obrora.modbase.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CommonShareHelper {


    /**
     * Field names inside each JSON record; initSelectedRecordList and saveRecordList must use the
     * same keys or saved records stop loading.
     */
    static final String JK_PkgNameKey = "pkgname";
    static final String JK_ActivityNameKey = "activityname";
    static final String JK_LastSelectedTimeKey = "lastselectedtime";

    /**
     * Preference key under which the whole record list is stored as one JSON array string.
     */
    public static final String SelectedRecordListJsonKey = "SelectedRecordListJsonKey";
    static final String TAG = "CommonShareHelper";

    /**
     * One static list shared by every caller, filled by the static initialiser below when the
     * class is first used.
     */
    static List<ShareAppSelectRecordBean> shareAppSelectEntityList = new ArrayList<>();
    static {
        initSelectedRecordList();
    }

    /**
     * With showChooserDialog true the user picks a target in the app dialog; otherwise the send
     * intent goes straight to startActivity with no chooser or component.
     */
    public static void sharePdf(final Activity activity,final String pdfFilename,boolean showChooserDialog) {

        if (showChooserDialog) {
            AppChooserDialog appChooserDialog = new AppChooserDialog(activity, LanMgr.getString(R.string.sharetotips));
            // Created before the dialog and captured by the listener, so the stream extra and
            // component are added only after a target is picked.
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/pdf");

            appChooserDialog.showDialog(intent, new IAppSelectListener() {
                @Override
                public void onAppSelected(ResolveInfo resolveInfo) {

                    try {
                        File f = new File(pdfFilename);
                        Uri uri = OpenFileUtils.getUri(intent, f, activity);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // Pins the intent to the chosen activity so the system does not ask again.
                        ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                        intent.setComponent(componentName);
                        activity.startActivity(intent);
                    }catch (Exception e){
                        // Failures, such as no activity handling the intent, are only logged; the
                        // user sees nothing.
                        BaseLog.de(TAG, "error = " + e.getMessage());
                    }

                }
            });

        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                File f = new File(pdfFilename);
                Uri uri = OpenFileUtils.getUri(intent, f, activity);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(intent);
            }catch (Exception e){
                BaseLog.de(TAG, "error = " + e.getMessage());
            }

        }

    }

    /**
     * Single-image share through the app dialog; only a SecurityException is caught and shown as a
     * toast, and other exceptions propagate.
     */
    public static void shareImg(final Activity activity,String imgfilename){
        AppChooserDialog appChooserDialog = new AppChooserDialog(activity, LanMgr.getString(R.string.sharetotips));
        final  Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        appChooserDialog.showDialog(intent, new IAppSelectListener() {
            @Override
            public void onAppSelected(ResolveInfo resolveInfo) {
                try {
                    File f = new File(imgfilename);
                    Uri uri = OpenFileUtils.getUri(intent, f, activity);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    intent.setComponent(componentName);
                    activity.startActivity(intent);
                }catch (SecurityException e){
                    ToastUtil.showToast(activity, "分享失败");
                }
            }
        });

    }

    //使用系统默认的分享方式
    public static void shareImgDefault(Activity activity, String imgFilename) {
        // Hands the intent to the system chooser instead of the app dialog, with
        // FLAG_ACTIVITY_NEW_TASK added.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        try {
            Uri uri = OpenFileUtils.getUri(intent, new File(imgFilename), activity);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(Intent.createChooser(intent, "分享图片"));
        }catch (SecurityException e){
            ToastUtil.showToast(activity, "分享失败");
        }
    }

    public static void shareImgs(final Activity activity, final List<String> imgList) {
        // A one-item list falls back to shareImg and its ACTION_SEND intent; any other size uses
        // ACTION_SEND_MULTIPLE.
        if(imgList.size()==1){
            shareImg(activity, imgList.get(0));
            return;
        }
        AppChooserDialog appChooserDialog = new AppChooserDialog(activity, LanMgr.getString(R.string.sharetotips));
        final  Intent intent = new Intent( Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");

        appChooserDialog.showDialog(intent, new IAppSelectListener() {
            @Override
            public void onAppSelected(ResolveInfo info) {
                ArrayList<Uri> selectImages = new ArrayList<Uri>();
                for (String imgFilename : imgList) {
                    // For this one package name the Uri comes from Uri.fromFile, a file Uri,
                    // instead of OpenFileUtils.getUri.
                    if(info.activityInfo.packageName.equals("com.tencent.mm")){
                        selectImages.add(Uri.fromFile(new File(imgFilename)));
                    }else{
                        selectImages.add(OpenFileUtils.getUri(intent, new File(imgFilename), activity));
                    }
                }
                // The whole list goes into one EXTRA_STREAM as a parcelable ArrayList, which
                // ACTION_SEND_MULTIPLE expects.
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectImages);
                //指定特定app选择
                ComponentName componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                intent.setComponent(componentName);
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    //使用系统默认的分享方式
    public static void shareImgsDefault(Activity activity, List<String> imageList) {
        // Multi-image counterpart of shareImgDefault, using the system chooser and catching only
        // SecurityException.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        try {
            ArrayList<Uri> selectImages = new ArrayList<Uri>();
            for (String imgFilename : imageList) {
                selectImages.add(OpenFileUtils.getUri(intent, new File(imgFilename), activity));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectImages);
            activity.startActivity(Intent.createChooser(intent, "分享图片"));
        }catch (SecurityException e){
            ToastUtil.showToast(activity, "分享失败");
        }
    }

    /**
     * No try block here, so an exception from getUri or startActivity reaches the caller.
     */
    public static void shareZip(Activity activity, String zipFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File f = new File(zipFile);
        Uri uri = OpenFileUtils.getUri(intent, f, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, LanMgr.getString(R.string.sharezipfiletips)));
    }

    public static void shareDocxFile(Activity activity, String docxFilename) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File f = new File(docxFilename);
        Uri uri = OpenFileUtils.getUri(intent, f, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setType("application/msword");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "word文件分享"));
    }

    public static void shareDocxFiles(Activity activity, List<String> filepaths) {
        // An empty list returns without starting anything, and one path uses the single-file
        // method.
        if (filepaths.isEmpty()) return;
        if (filepaths.size() == 1) {
            shareDocxFile(activity, filepaths.get(0));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> fileUris = new ArrayList<Uri>();
        for (String filename : filepaths) {
            fileUris.add(OpenFileUtils.getUri(intent, new File(filename), activity));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        activity.startActivity(Intent.createChooser(intent, "word文件分享"));
    }

    public static void shareExcelFile(Activity activity, String excelFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File f = new File(excelFile);
        Uri uri = OpenFileUtils.getUri(intent, f, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setType("application/vnd.ms-excel");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "excel文件分享"));
    }

    public static void shareFile(Activity activity, String filename) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File f = new File(filename);
        Uri uri = OpenFileUtils.getUri(intent, f, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "文件分享"));
    }

    /**
     * Same shape as shareDocxFiles: empty returns, one file delegates to shareFile, more files go
     * in one ACTION_SEND_MULTIPLE intent.
     */
    public static void shareFiles(Activity activity, List<String> filepaths) {
        if (filepaths.isEmpty()) return;
        if (filepaths.size() == 1) {
            shareFile(activity, filepaths.get(0));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        ArrayList<Uri> fileUris = new ArrayList<Uri>();
        for (String filename : filepaths) {
            fileUris.add(OpenFileUtils.getUri(intent, new File(filename), activity));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        activity.startActivity(Intent.createChooser(intent, "文件分享"));
    }

    public static void shareAudioFile(Activity activity, String audioFilename) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        File f = new File(audioFilename);
        Uri uri = OpenFileUtils.getUri(intent, f, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "分享音频文件"));
    }

    /**
     * Reads the stored JSON array and appends one bean per element; any parse, cast or field error
     * is swallowed, and beans added before the error stay in the list.
     */
    static void initSelectedRecordList(){
        String jsonContent = SPHelperUtils.getString(SelectedRecordListJsonKey,"");
        try {
            // The cast fails, and is swallowed, when the stored text is valid JSON but not an
            // array.
            JSONArray jsonArray = (JSONArray) JSONObject.parse(jsonContent);
            for(int i=0;i<jsonArray.size();i++){
                JSONObject jsonObject =  jsonArray.getJSONObject(i);
                ShareAppSelectRecordBean nowShareEntity = new ShareAppSelectRecordBean();
                nowShareEntity.activityName = jsonObject.getString(JK_ActivityNameKey);
                nowShareEntity.pkgName = jsonObject.getString(JK_PkgNameKey);
                nowShareEntity.lastSelectdTime = jsonObject.getLong(JK_LastSelectedTimeKey);
                shareAppSelectEntityList.add(nowShareEntity);
            }

        }catch (Exception e){

        }
    }

    /**
     * Rewrites the whole list as a JSON array and saves it under SelectedRecordListJsonKey,
     * replacing the previous value; errors are swallowed.
     */
    static void saveRecordList(){
        try {
            JSONArray jsonArray = new JSONArray();
            for(int i=0;i<shareAppSelectEntityList.size();i++){
                ShareAppSelectRecordBean nowShareEntity =  shareAppSelectEntityList.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(JK_LastSelectedTimeKey,nowShareEntity.lastSelectdTime);
                jsonObject.put(JK_PkgNameKey,nowShareEntity.pkgName);
                jsonObject.put(JK_ActivityNameKey,nowShareEntity.activityName);
                jsonArray.add(jsonObject);
            }

            SPHelperUtils.save(SelectedRecordListJsonKey,jsonArray.toJSONString());
        }catch (Exception e){

        }
    }

    /**
     * Returns the live static list, not a copy, so a caller's changes affect later lookups and
     * saves.
     */
    public static List<ShareAppSelectRecordBean> getAppSelectList() {
        return shareAppSelectEntityList;
    }

    /**
     * Appends without checking for an existing record of the same target; getEntityByResolveInfo
     * then returns the earliest match.
     */
    public static void addAppSelectEntity(ShareAppSelectRecordBean shareAppSelectEntity) {
        shareAppSelectEntityList.add(shareAppSelectEntity);
        saveRecordList();
    }

    /**
     * The argument is not read; the list is saved as it is, so the caller must first change a bean
     * already held in the list, such as one from getEntityByResolveInfo.
     */
    public static void updateAppSelectEntity(ShareAppSelectRecordBean shareAppSelectEntity) {
        saveRecordList();
    }

    /**
     * Linear search matching both activity name and package name; returns null when nothing
     * matches.
     */
    public static ShareAppSelectRecordBean getEntityByResolveInfo(ResolveInfo resolveInfo) {
        for (ShareAppSelectRecordBean entity : shareAppSelectEntityList) {
            if (entity.activityName.equals(resolveInfo.activityInfo.name) &&
                    entity.pkgName.equals(resolveInfo.activityInfo.packageName)) {
                return entity;
            }
        }
        return null;
    }



    public static List<AppChooseInfoBean> genInfoBeanList(List<ResolveInfo> resolveInfoList) {
        List<AppChooseInfoBean> appChooseInfoBeanList = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfoList) {
            ShareAppSelectRecordBean selectEntity = getEntityByResolveInfo(resolveInfo);
            //没有找到选择记录，对应的选择时间为0
            long selectTime = selectEntity != null ? selectEntity.lastSelectdTime : 0;
            appChooseInfoBeanList.add(new AppChooseInfoBean(resolveInfo, selectTime));
        }
        // Sorts newest first; Collections.sort is stable, so equal times keep the input order,
        // e.g. times 0, 500, 200 become 500, 200, 0.
        Collections.sort(appChooseInfoBeanList, new Comparator<AppChooseInfoBean>() {
            @Override
            public int compare(AppChooseInfoBean a1, AppChooseInfoBean a2) {
                if (a1.lastSelectTime < a2.lastSelectTime)
                    return 1;
                if (a1.lastSelectTime == a2.lastSelectTime)
                    return 0;
                return -1;
            }
        });
        return appChooseInfoBeanList;
    }

    /**
     * Sends the text as EXTRA_TEXT with type text/plain through the system chooser, with no file
     * Uri involved.
     */
    public static void textShare(Activity activity,String content){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType("text/plain");
        activity.startActivity(Intent.createChooser(intent, LanMgr.getString(R.string.sharetotips)));
    }

}
