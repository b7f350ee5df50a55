/*
 * Sets up a confirm dialog entirely inside the constructor and shows it as the last step, so
 * constructing an instance is what puts it on screen. A subclass supplies only onOk. The two
 * listeners differ in one way: the ok listener dismisses and then calls onOk, while the cancel
 * listener only dismisses.
 */
package com.calretor.allways.slns.dealer.customview;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;

/**
 * 两个按钮的对话框：创建即显示提示文字和"取消"、确认两个按钮（确认按钮的文字为null时用布局里的"确定"）。
 * 点确认先关闭对话框再调用onOk，点取消只关闭。
 */
abstract class TwoButtonDialog extends AppCompatDialog {

    TwoButtonDialog(Context context, String message, String okText) {
        super(context, R.style.DialogNoTitleStyle);
        setContentView(R.layout.dialog_confirm);
        Window window = getWindow();
        // getWindow may return null, so the background is replaced only when a window exists; the
        // transparent background leaves only the layout's own views drawn.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        // A null okText keeps whatever text the layout gives dialog_ok.
        if (okText != null) {
            ((TextView) findViewById(R.id.dialog_ok)).setText(okText);
        }
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog is already closed when onOk runs, whatever
                // onOk then does.
                dismiss();
                onOk();
            }
        });
        // Because the constructor ends here, callers need no separate show() call.
        show();
    }

    /**
     * Called only from the ok button's listener, after dismiss().
     */
    abstract void onOk();
}
