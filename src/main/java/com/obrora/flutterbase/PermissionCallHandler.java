/*
 * Answers Flutter permission queries given as small integer keys in "permissionlist".
 * convertToList turns the keys into Android permission names through permissionMap.
 * "checkPermission" asks the host activity to request them and replies true on grant or false on
 * refusal. "hasPermissions" only checks the current state through AuthorityPermissionUtils and
 * replies at once. An empty list replies true for both without asking the activity.
 */
package com.obrora.flutterbase;

import com.obrora.modbase.BaseLog;
import com.obrora.modbase.utils.AuthorityPermissionUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionCallHandler extends BaseMethodCallHandler {

    public static String CID_Permission = "CID_Permission";


    public PermissionCallHandler(MethodCallHandlerMgr methodCallHandlerMgr) {
        super(methodCallHandlerMgr);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("checkPermission")) {
            ArrayList<Integer> permissionKeyList = call.argument("permissionlist");
            // A missing "permissionlist" argument leaves the list null, so isEmpty throws
            // NullPointerException.
            if (permissionKeyList.isEmpty()) {
                result.success(true);
                return;
            }
            getBaseFlutterActivity().runWithPermission(convertToList(permissionKeyList), new Runnable() {
                @Override
                public void run() {
                    result.success(true);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    result.success(false);
                }
            });
            // Logged right after the request starts, whatever its outcome.
            BaseLog.de(TAG,call.argument("permissionlist").toString());
        } else if (call.method.equals("hasPermissions")) {
            ArrayList<Integer> permissionKeyList = call.argument("permissionlist");
            if (permissionKeyList.isEmpty()) {
                result.success(true);
                return;
            }
            boolean hasePermission = AuthorityPermissionUtils.hasPermission(getBaseFlutterActivity().getActivity(), convertToList(permissionKeyList));
            result.success(hasePermission);
        }
    }

    /**
     * 把权限序号列表转换为权限名数组
     */
    String[] convertToList(ArrayList<Integer> permissionKeyList) {
        String[] permissionsStr = new String[permissionKeyList.size()];
        for (int i = 0; i < permissionKeyList.size(); i++) {
            permissionsStr[i] = permissionMap.get(permissionKeyList.get(i));
        }
        return permissionsStr;
    }

    /**
     * Keys 3 to 5 are resolved through AuthorityPermissionUtils when the handler is built.
     */
    HashMap<Integer, String> permissionMap = new HashMap<Integer, String>() {{
        put(0, "android.permission.READ_EXTERNAL_STORAGE");
        put(1, "android.permission.WRITE_EXTERNAL_STORAGE");
        put(2, "android.permission.CAMERA");
        put(3, AuthorityPermissionUtils.getImgReadPermission());
        put(4, AuthorityPermissionUtils.getVideoReadPermission());
        put(5, AuthorityPermissionUtils.getAudioReadPermission());
    }};
}
