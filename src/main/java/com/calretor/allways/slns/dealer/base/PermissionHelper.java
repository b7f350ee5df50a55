package com.calretor.allways.slns.dealer.base;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

/**
 * 读取设备的权限请求：外部存储，手机设备，相机
 */
final class PermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA};

    static <T> void requestPermissions(ActivityBase<T> req) {
        if (!(a.a.b.a((Context) req, PERMISSIONS))) {
            if (a.a.b.a(req, PERMISSIONS)) {
                ActivityBase.runTask(new PermissionRequestCallback<T>(req));
            } else {
                ActivityCompat.requestPermissions(req, PERMISSIONS, 0);
            }
        }
    }

    static <T> void onRequestPermissionsResult(ActivityBase<T> req, int requestCode, int[] results) {
        switch (requestCode) {
            case 0:
                if (a.a.b.a(req) < 23 && !a.a.b.a((Context) req, PERMISSIONS)) {
                    req.showPermissionDialog();
                    break;
                }
                if (a.a.b.a(results)) {
                    break;
                } else {
                    if (!a.a.b.a(req, PERMISSIONS)) {
                        req.showPermissionDialog();
                    } else {
                        req.showPermissionDialog();
                    }
                }
                break;
        }
    }
    private static final class PermissionRequestCallback<T> implements a.a.a_2 {
        private final WeakReference<ActivityBase<T>> activityRef;

        private PermissionRequestCallback(ActivityBase<T> param) {
            this.activityRef = new WeakReference<>(param);
        }

        @Override
        public final void a() {
            ActivityBase<T> activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
            }
        }
    }
}
