/*
 * Bridges Flutter file-pick requests to native pickers and replies with the chosen file paths.
 * onMethodCall first asks the host activity for a read permission. If it is granted, the handler
 * launches a picker, keeps the reply handle in callBack and registers itself with the manager
 * under that picker's request code. If it is refused, the handler replies with an empty list. The
 * manager later routes the matching activity result to onActivityResult, which turns the picked
 * URIs into paths and replies through callBack. callBack, maxSelectNumber and importDir are fields
 * shared by all requests, so a result is answered on the most recent request's reply handle.
 */
package com.obrora.flutterbase;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obrora.commonbase.PicImportUtils;
import com.obrora.commonbase.ui.mediaimport.CommonGifImportor;
import com.obrora.commonbase.ui.mediaimport.CommonImgImportor;
import com.obrora.commonbase.ui.mediaimport.CommonVideoImportor;
import com.obrora.commonbase.viewhelper.AsynWrapViewHelper;
import com.obrora.commonbase.viewhelper.FileImportViewHelper;
import com.obrora.modbase.BaseGlobalSetting;
import com.obrora.modbase.ComExeResult;
import com.obrora.modbase.ModelHander;
import com.obrora.modbase.utils.AuthorityPermissionUtils;
import com.obrora.modbase.utils.PathUtils;
import com.zhihu.matisse.Matisse;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

public class FileSelectCallHandler extends BaseMethodCallHandler {
    static final String TAG = "FileSelectCallHandler";
    /**
     * Channel name under which MethodCallHandlerMgr maps this handler.
     */
    public static String CID_SelectFile = "CID_SelectFile";
    public String takePhotoUri;

    public FileSelectCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    /**
     * Reply handle of the latest pick request. It stays null until a request passes the permission
     * check, and while it is null onActivityResult drops every result.
     */
    MethodChannel.Result callBack = null;
    /**
     * Selection cap passed to the image, GIF and video picker configs through setMaxNum.
     */
    int maxSelectNumber = 1;
    /**
     * Directory the image import writes into. Each selectPics call resets it to the app cache path
     * unless "ImportDirKey" names another.
     */
    String importDir = BaseGlobalSetting.getAppCachePath();

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The image-read permission is the default for selectPics and selectZip alike; only
        // selectVideo swaps in the video-read permission.
        String requestPermission = AuthorityPermissionUtils.getImgReadPermission();
        if (call.method.equals("selectVideo")) {
            requestPermission = AuthorityPermissionUtils.getVideoReadPermission();
        }
        // The first Runnable runs on grant and the second on refusal. On refusal every method,
        // selectZip included, replies with an empty list.
        getBaseFlutterActivity().runWithPermission(new String[]{requestPermission}, new Runnable() {
            @Override
            public void run() {
                // Reset on every call, so a call that omits its key allows 1, not an earlier
                // call's maximum.
                maxSelectNumber = 1;
                // The method names are tested with separate ifs, but they are distinct, so at most
                // one branch runs per call.
                if (call.method.equals("selectPics")) {
                    String maxStr = call.argument("MaxImgSelectNumber_Key");
                    if (!TextUtils.isEmpty(maxStr)) {
                        // Integer.valueOf throws NumberFormatException on non-numeric text.
                        maxSelectNumber = Integer.valueOf(maxStr);
                    }
                    String importDirKey = call.argument("ImportDirKey");
                    // The directory is reset before the key is checked, so a missing or empty
                    // "ImportDirKey" falls back to the cache path instead of keeping the previous
                    // call's directory.
                    importDir = BaseGlobalSetting.getAppCachePath();
                    if (!TextUtils.isEmpty(importDirKey)) {
                        importDir = importDirKey;
                    }
                    // Stored before the picker starts, so the result branch has a handle to reply
                    // on.
                    callBack = result;
                    // Only the presence of "onlygif" matters and its value is never read. For
                    // example, {"onlygif": false} still opens the GIF picker.
                    if (call.hasArgument("onlygif")) {
                        // Registration must precede startImport so that the result for 100004
                        // finds this handler. The manager removes the entry when it dispatches, so
                        // every launch registers again.
                        methodCallHandlerMgr.registerOnActivityResultCallback(100004, FileSelectCallHandler.this);
                        CommonGifImportor commonGifImportor = new CommonGifImportor(getBaseFlutterActivity(),
                                new CommonGifImportor.CommonGifImportConfig(100004)
                                        .setMaxNum(maxSelectNumber));
                        commonGifImportor.startImport();
                    } else {
                        // Request code 100001 ties this launch to the image branch of
                        // onActivityResult.
                        methodCallHandlerMgr.registerOnActivityResultCallback(100001, FileSelectCallHandler.this);
                        CommonImgImportor.CommonImgImportConfig commonImgImportConfig = new CommonImgImportor.CommonImgImportConfig(100001)
                                .setMaxNum(maxSelectNumber);
                        CommonImgImportor commonImagImportor = new CommonImgImportor(getBaseFlutterActivity(), commonImgImportConfig);
                        commonImagImportor.startImport();
                    }

                }
                if (call.method.equals("selectZip")) {
                    methodCallHandlerMgr.registerOnActivityResultCallback(100002, FileSelectCallHandler.this);
                    // System content picker limited to the zip MIME type; CATEGORY_OPENABLE keeps
                    // to URIs that can be opened as streams.
                    Intent resultIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    resultIntent.setType("application/zip");
                    resultIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    getBaseFlutterActivity().getActivity().startActivityForResult(resultIntent, 100002);
                    callBack = result;
                }
                if (call.method.equals("selectVideo")) {
                    methodCallHandlerMgr.registerOnActivityResultCallback(100003, FileSelectCallHandler.this);
                    // Videos read their own key. maxSelectNumber was reset to 1 above, so a
                    // missing key caps the selection at 1.
                    String maxVideoSelectStr = call.argument("MaxVideoSelectNumber_Key");
                    if (!TextUtils.isEmpty(maxVideoSelectStr)) {
                        maxSelectNumber = Integer.valueOf(maxVideoSelectStr);
                    }
                    callBack = result;
                    CommonVideoImportor.CommonVideoImportConfig config = new CommonVideoImportor.CommonVideoImportConfig(100003)
                            .setMaxNum(maxSelectNumber);
                    CommonVideoImportor commonVideoImportor = new CommonVideoImportor(getBaseFlutterActivity(), config);
                    commonVideoImportor.startImport();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                result.success(new ArrayList<String>());
            }
        });
    }


    /**
     * Handles only the request codes this class registered, and each branch replies once. Image,
     * GIF and video reply with a list of paths, or an empty list when cancelled. Zip replies with
     * a single path string, or "" when cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callBack == null) {
            return;
        }
        // Images: Matisse.obtainResult(data) yields the picked URIs, and PicImportUtils turns them
        // and importDir into the reply list.
        if (requestCode == 100001) {
            if (resultCode == Activity.RESULT_OK) {
                // The copy work runs inside AsynWrapViewHelper, and its run() posts the reply to the
                // main thread, where Flutter takes replies.
                new AsynWrapViewHelper(getBaseFlutterActivity().getActivity(), "") {
                    // Replaced wholesale by the import result, not appended to.
                    List<String> paths = new ArrayList<String>();

                    @Override
                    public void run() {
                        PicImportUtils.ImportFilterConfig importFilterConfig = new PicImportUtils.ImportFilterConfig(getBaseFlutterActivity().getActivity(),
                                Matisse.obtainResult(data), importDir);
                        paths = PicImportUtils.photoImportAppPrivateDirFilter(importFilterConfig);
                        ModelHander.runOnUiThread(() -> callBack.success(paths));
                    }
                };
            } else {
                callBack.success(new ArrayList<>());
            }
        }
        if (requestCode == 100004) {
            if (resultCode == Activity.RESULT_OK) {
                new AsynWrapViewHelper(getBaseFlutterActivity().getActivity(), "") {
                    List<String> paths = new ArrayList<>();

                    @Override
                    public void run() {
                        // GIFs are not written into importDir. Each URI is resolved through
                        // PathUtils.getPathEx with "gif", and failed ones are skipped, so 3 picked
                        // GIFs with 1 failure reply 2 paths.
                        List<Uri> gifUris = Matisse.obtainResult(data);
                        for (Uri gifUri : gifUris) {
                            ComExeResult result = PathUtils.getPathEx(getBaseFlutterActivity().getActivity(), gifUri, "gif");
                            if (result.isSuccess) {
                                paths.add((String) result.data);
                            }
                        }
                        ModelHander.runOnUiThread(() -> callBack.success(paths));
                    }
                };
            } else {
                callBack.success(new ArrayList<>());
            }
        }
        if (requestCode == 100002) {

            if (resultCode == Activity.RESULT_OK) {
                // ACTION_GET_CONTENT returns the chosen document as data.getData(), and the reply
                // is that one resolved path as a String, not a list.
                Uri uri = data.getData();
                String path = PathUtils.getPath(getBaseFlutterActivity().getActivity(), uri);
                callBack.success(path);
            } else {
                callBack.success("");
            }
        }
        if (requestCode == 100003) {
            if (resultCode == Activity.RESULT_OK) {
                // Videos: FileImportViewHelper resolves the URIs with "mp4" and hands the list to
                // the listener, and the reply is sent from there.
                FileImportViewHelper.getFileListPath(
                        getBaseFlutterActivity().getActivity(),
                        Matisse.obtainResult(data),
                        "mp4",
                        new FileImportViewHelper.IFilePathsListener() {
                            @Override
                            public void onFileList(List<String> resultPaths) {
                                callBack.success(resultPaths);
                            }
                        });
            } else {
                callBack.success(new ArrayList<>());
            }
        }
    }
}
