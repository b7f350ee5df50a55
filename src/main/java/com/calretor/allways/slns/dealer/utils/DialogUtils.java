/*
 * Stretches a dialog's window to the full screen width and height taken from the application's
 * display metrics. It also removes the decor padding, sets the animation style and half dimming,
 * and lets back or an outside touch dismiss the dialog.
 */
package com.calretor.allways.slns.dealer.utils;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;

public final class DialogUtils {
    /**
     * 自定义全屏大小
     * @param mDialog dialog
     */
    public static void fitToScreen(Dialog mDialog) {
        Window dialogWindow = mDialog.getWindow();
        int width = ApplicationContext.getInstance().getResources().getDisplayMetrics().widthPixels;
        int height = ApplicationContext.getInstance().getResources().getDisplayMetrics().heightPixels;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.BrandDialogAnimation; // 添加动画
        lp.width = width; // 新width;
        lp.verticalMargin = 0.0f;
        // Because verticalMargin was just set to 0, the height equals the full screen height in
        // pixels.
        lp.height = (int) (height - lp.verticalMargin); // 新height;
        lp.dimAmount=0.5f;
        dialogWindow.setAttributes(lp);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
    }
}
