/*
 * Requests the three permissions together for an ActivityBase, under request code 0, whenever any
 * of them is missing. When the system says a rationale is due, it first goes through a
 * PermissionRequest callback, whose proceed repeats the same request. The activity must pass its
 * results for code 0 to onRequestPermissionsResult. Whenever permissions end up missing, that
 * method opens the activity's permission dialog.
 */
package com.calretor.allways.slns.dealer.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

/**
 * 读取设备的权限请求：外部存储，手机设备，相机
 */
final class PermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};

    /**
     * Nothing happens when all three permissions are already granted.
     */
    static <T> void requestPermissions(ActivityBase<T> req) {
        if (!(hasSelfPermissions(req, PERMISSIONS))) {
            if (shouldShowRationale(req, PERMISSIONS)) {
                ActivityBase.runTask(new PermissionRequestCallback<T>(req));
            } else {
                ActivityCompat.requestPermissions(req, PERMISSIONS, 0);
            }
        }
    }

    static <T> void onRequestPermissionsResult(ActivityBase<T> req, int requestCode, int[] results) {
        switch (requestCode) {
            case 0:
                // Apps targeting below API 23 check the real grant state instead of trusting the
                // results array.
                if (req.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M && !hasSelfPermissions(req, PERMISSIONS)) {
                    req.showPermissionDialog();
                    break;
                }
                // Only all-granted results end quietly. Any denial shows the dialog, whether or
                // not a rationale is due.
                if (verifyPermissions(results)) {
                    break;
                } else {
                    if (!shouldShowRationale(req, PERMISSIONS)) {
                        req.showPermissionDialog();
                    } else {
                        req.showPermissionDialog();
                    }
                }
                break;
        }
    }
    private static boolean hasSelfPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean shouldShowRationale(ActivityBase<?> activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean verifyPermissions(int... grantResults) {
        // An empty results array counts as not granted, as happens when the request is
        // interrupted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static final class PermissionRequestCallback<T> implements PermissionRequest {
        /**
         * Held weakly so a pending callback does not keep the activity alive. proceed does nothing
         * once the activity is gone, and cancel does nothing at all.
         */
        private final WeakReference<ActivityBase<T>> activityRef;

        private PermissionRequestCallback(ActivityBase<T> param) {
            this.activityRef = new WeakReference<>(param);
        }

        @Override
        public final void proceed() {
            ActivityBase<T> activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
            }
        }

        @Override
        public final void cancel() {
        }
    }
}
