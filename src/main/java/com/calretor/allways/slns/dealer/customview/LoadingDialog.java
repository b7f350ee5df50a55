/*
 * Builds the dialog from dialog_loading in DialogNoTitleStyle and makes its window background
 * transparent, so only the layout shows.
 */
package com.calretor.allways.slns.dealer.customview;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;

import com.calretor.allways.slns.dealer.R;

/**
 * 加载中对话框：转圈和"加载中..."，点外面不消失，返回键可关闭。
 */
public class LoadingDialog extends AppCompatDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.DialogNoTitleStyle);
        setContentView(R.layout.dialog_loading);
        // Outside taps don't close it; back still cancels it, because cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
