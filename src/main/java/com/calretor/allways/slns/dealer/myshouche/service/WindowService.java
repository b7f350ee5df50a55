/*
 * Shows a small floating overlay window from a started service. onCreate prepares the window
 * parameters and inflates the view. onStartCommand adds the view on the first start only, and
 * onDestroy removes it if it was added.
 */
package com.calretor.allways.slns.dealer.myshouche.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.calretor.allways.slns.dealer.R;

public class WindowService extends Service {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private View floatView = null;
    /**
     * Stays true until the overlay has been added, so later start commands do not add it again.
     */
    private boolean viewPending = true;
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }
    @Override
    public void onCreate() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // A system alert window needs the overlay permission to have been granted.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.TRANSLUCENT;   //透明度
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;   //获取焦点失去焦点

        /* 设置悬浮窗口长宽数据. */
        layoutParams.width = 200;
        layoutParams.height = 150;
        layoutParams.x = -350;
        layoutParams.y = -900;
        layoutParams.alpha = 1.0f;   //设置窗口初始的透明度
        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.uploadid_layout, null);
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (viewPending) {
            viewPending = false;
            windowManager.addView(floatView, layoutParams);
        }
        return super.onStartCommand(intent, flags, startId);
    }
    @Override
    public void onDestroy() {
        // A view that was never added has no parent, so removeView is skipped for it.
        if (floatView.getParent() != null) {
            windowManager.removeView(floatView);
        }
        super.onDestroy();
    }
}
