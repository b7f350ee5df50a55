/*
 * Compares the installed version code with the code in a server update record. When they match, a
 * forced check shows a "latest version" toast. When the server code is higher, the update dialog
 * opens. When the installed code is higher, nothing happens.
 */
package com.calretor.allways.slns.dealer.utils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.model.VersionUpdateDto;
import com.calretor.allways.slns.dealer.personal_center.UpdateDialogViewBinder;

public final class UpdateChecker {
    /**
     * 检查更新
     *
     * @param activity   该操作所在的界面
     * @param update     用于存储更新信息的对象
     * @param forceCheck 是否强制检查
     */
    public static void checkUpdate(final AppCompatActivity activity, VersionUpdateDto update, boolean forceCheck) {
        if (update == null) {
            return;
        }

        if (update.getAppRelease() == null) {
            return;
        }

        // This fallback stays in place when the package lookup throws.
        int versionCode = 2;
        try {
            // The installed build's code, from the manifest.
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }
        int serverVersionCode = versionCode;
        try {
            // A missing or non-numeric server code keeps the installed code, so it is treated as
            // up to date.
            serverVersionCode = Integer.parseInt(update.getAppRelease().getVersionCode());
        } catch (Exception e) {
        }

        // For example, installed 5 with server "7" opens the dialog, while server "abc" keeps 5,
        // so only a forced check shows the toast.
        if (versionCode == serverVersionCode) {
            if (activity != null && forceCheck) { // 当前为最新版本
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "当前为最新版本", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else if (versionCode < serverVersionCode) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("update", update); // 将更新信息传递给下载对话框
            UpdateDialogViewBinder updateDialog = new UpdateDialogViewBinder();
            updateDialog.setArguments(bundle);
            // The dialog is shown through the activity's support fragment manager with the tag
            // "update".
            updateDialog.show(activity.getSupportFragmentManager(), "update");
        }
    }
}
