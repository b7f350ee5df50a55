/*
 * Asks at runtime for the camera permission when it is not yet granted. Below Android M nothing
 * happens, because those versions grant permissions at install time.
 */
package com.calretor.allways.slns.dealer.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    private static String CAMERA_PERMISSION = "android.permission.CAMERA";

    /**
     * 申请相机权限
     *
     * @param activity activity
     */
    public static void requestCameraPermission(Activity activity) {
        String[] permissions = {CAMERA_PERMISSION};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            // Only permissions not yet granted are collected, so an already granted camera leads
            // to no request at all.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int granted = activity.checkSelfPermission(permission);
                if (granted != PackageManager.PERMISSION_GRANTED) { // 如果没有授予该权限，就去提示用户请求
                    permissionList.add(permission);
                }
            }
            String[] permissionArray = new String[permissionList.size()];
            for (int i = 0; i < permissionList.size(); i++) {
                permissionArray[i] = permissionList.get(i);
            }
            if (permissionList.size() > 0) {
                // The user's answer arrives in the activity's onRequestPermissionsResult with this
                // request code, which the handler has to match.
                int RC_CAMERA_PERM = 18; // 相机授权码
                activity.requestPermissions(permissionArray, RC_CAMERA_PERM);
            }
        }
    }
}
