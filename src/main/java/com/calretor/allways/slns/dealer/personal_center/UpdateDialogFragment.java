/*
 * Holds the state and click handling of an app update prompt: the update info, the target APK file
 * and the view fields, which the view-binding subclass fills in. On the first start that has
 * release info, onStart widens the dialog to 90% of the screen and picks a path for the APK. It
 * prefers the public Downloads folder when external storage is mounted and write permission is
 * granted, then the app's external Downloads folder, then internal files. Both buttons route to
 * onButtonClick, which exits, dismisses, or opens the download URL in another app; a forced update
 * keeps the dialog open.
 */
package com.calretor.allways.slns.dealer.personal_center;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.PermissionChecker;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.VersionUpdateDto;
import com.calretor.allways.slns.dealer.utils.IntConstants;
import com.calretor.allways.slns.dealer.utils.StorageUtils;
import com.calretor.allways.slns.dealer.utils.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Describe: 更新提示框
 */
public class UpdateDialogFragment extends DialogFragment{

    /**
     * Set once setup has run, so later starts do not redo it; it stays false while release info is
     * missing, so setup is retried on the next start.
     */
    private boolean started = false;

    /**
     * Package-private so the view binder can assign it from the fragment arguments; every method
     * here returns early when it or its app release is null.
     */
    VersionUpdateDto updateInfo;

    private final int permissionRequestCode = 1;

    /**
     * Both set in onStart; downloadFile is chosen again when a storage permission result arrives.
     */
    private String fileName;
    private File downloadFile;

    // 使用内部文件存储
    private boolean useInternalStorage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The setup below uses getDialog(), so the fragment must be shown as a dialog for it to
        // work.
        super.onStart();
        if (!started) {
            if (updateInfo == null || updateInfo.getAppRelease() == null) {
                return;
            }
            started = true;
            Window window = getDialog().getWindow();
            // Screen metrics are cached in shared static constants; a width of 0 means they have
            // not been read yet, so they are read once from the application resources.
            if (IntConstants.screenWidth == 0) {
                DisplayMetrics metrics = ApplicationContext.getInstance().getResources().getDisplayMetrics();
                IntConstants.screenWidth = metrics.widthPixels;
                IntConstants.screenHeight = metrics.heightPixels;
                IntConstants.densityDpi = metrics.densityDpi;
            }
            double paddingH = 0.9;
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            // The width is 90% of the screen, e.g. 1080 px gives 972; the height is kept from the
            // current window attributes.
            window.setLayout((int)(IntConstants.screenWidth * paddingH), attributes.height);
            // Version name and code are in the file name so each release gets its own file, e.g.
            // "com.calretor.allways.slns.dealer_2.1_21.apk".
            fileName = "com.calretor.allways.slns.dealer_" + updateInfo.getAppRelease().getVersionName() + "_" + updateInfo.getAppRelease().getVersionCode() + ".apk";
            if (StorageUtils.isExternalStorageMounted() && PermissionChecker.checkCallingOrSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            }else if (StorageUtils.isExternalStorageMounted()) {
                downloadFile = new File(ApplicationContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            }else {
                useInternalStorage = true;
                downloadFile = new File(getActivity().getFilesDir(), fileName);
            }
            // A directory already at the target path is removed so a file can take its name;
            // File.delete only removes an empty directory, and its result is ignored.
            if (downloadFile != null && downloadFile.exists() && downloadFile.isDirectory()) {
                downloadFile.delete();
            }
        }
    }

    TextView titleView;

    TextView contentView;

    TextView cancelButton;

    TextView okButton;

    ProgressBar progressBar;

    TextView progressText;

    LinearLayout container;

    /**
     * Shared click handler for both buttons, attached by the view binder, dispatching on view id.
     */
    public final void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                if (updateInfo == null || updateInfo.getAppRelease() == null) {
                    return;
                }
                // A value of 1 marks a forced update: cancelling shows a toast and ends the
                // process 800 ms later instead of dismissing, so the toast is shown first.
                if (updateInfo.getAppRelease().getIsMustUpdate() == 1) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, 800);
                    ToastUtils.showToast(getContext(), "此版本需更新能后才能继续使用！");
                }else {
                    dismiss();
                }
                break;
            case R.id.tv_ok:
                if (updateInfo == null || updateInfo.getAppRelease() == null) {
                    return;
                }
                // Nothing is downloaded here; the URL goes to whatever app handles ACTION_VIEW for
                // it, and startActivity throws if none can.
                Uri uri = Uri.parse(updateInfo.getAppRelease().getDownloadUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                // For a forced update the dialog stays up, so the user cannot go on without
                // updating.
                if (updateInfo.getAppRelease().getIsMustUpdate() != 1) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // The public Downloads folder is used when the first result is granted, or when the
            // result array is empty; a denial falls back to the app's own external Downloads
            // folder.
            case permissionRequestCode:
                if (grantResults == null || grantResults.length <= 0) {
                    downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                    if (downloadFile == null) {
                        downloadFile = new File(ApplicationContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                    }
                }else {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        downloadFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
                    }else {
                        downloadFile = new File(ApplicationContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * One decimal place with optional integer digits, e.g. 12.345 gives "12.3" and 0.5 gives ".5".
     */
    private DecimalFormat sizeFormat = new DecimalFormat("##.0");

}
