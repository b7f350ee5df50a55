/*
 * Shows a full-screen image browser. The activity reads an image list, a starting position and a
 * local-file flag from its launch intent, and hands them to an ImageBrowser fragment placed in its
 * container. When the intent has no extras, or the list is empty, it finishes at once; in the
 * empty case it shows a toast first. A receiver for the "com.multiphoto.finish" action is
 * registered in onCreate and unregistered in onDestroy, and it closes the browser from elsewhere
 * in the app.
 */
package com.calretor.allways.slns.dealer.utils.imagebrowser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.ToastUtils;

import java.util.ArrayList;

public class ImageBrowserActivity extends FragmentActivity {

    //是否打开本地文件
    private boolean isFileList;
    //图片地址列表
    private ArrayList<String> imageUrls;
    //位置
    private int position;
    public static boolean isShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        IntentFilter finishFilter = new IntentFilter("com.multiphoto.finish");
        // Registered before any early finish, so the unregister in onDestroy always has a matching
        // registration.
        // From Android 14 (target 34) a receiver registered here must say whether other apps may
        // reach it; this finish signal is the app's own.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, finishFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, finishFilter);
        }
        // Without extras nothing is added, and control reaches the finish() at the end.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imageUrls = extras.getStringArrayList("imageUrl");
            isFileList = extras.getBoolean("isFileList");
            position = extras.getInt("position");
            if (imageUrls.size() != 0) {
                // The fragment gets a fresh bundle under the same three keys as the intent, so it
                // reads them as the caller sent them.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putBoolean("isFileList", isFileList);
                bundle.putStringArrayList("imageUrl", imageUrls);
                ImageBrowser imageBrowser = new ImageBrowser();
                imageBrowser.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.activity_image_browser_container, imageBrowser, "imagebrowser")
                        .show(imageBrowser).commit();
                // Returning skips the final finish(); only a non-empty list keeps the activity
                // open.
                return;
            } else {
                ToastUtils.showToast(ImageBrowserActivity.this, "未设置图片地址");
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so later getIntent() calls see it; onCreate does not run again, so
        // the fragment already shown keeps its old arguments.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * 图片选择器关闭广播
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        // Every broadcast that matches the filter closes this activity; the intent's contents are
        // ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

}
