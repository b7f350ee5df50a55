/*
 * Passes the message and a null button label to TwoButtonDialog and maps its onOk to
 * ConfirmListener.onConfirm.
 */
package com.calretor.allways.slns.dealer.customview;

import android.content.Context;

/**
 * 确认对话框：创建即显示提示文字和"取消""确定"两个按钮。点确定先关闭对话框再调用listener，点取消只关闭。
 * listener在创建后赋值。
 */
public class CancelDialog extends TwoButtonDialog {
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public CancelDialog(Context context, String message) {
        super(context, message, null);
    }

    @Override
    void onOk() {
        // With no listener set, a confirm reaches no callback.
        if (listener != null) {
            listener.onConfirm();
        }
    }
}
