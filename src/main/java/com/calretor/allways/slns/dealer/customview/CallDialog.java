/*
 * Passes the message and the 呼叫 label to TwoButtonDialog and maps its onOk to CallListener.onCall.
 */
package com.calretor.allways.slns.dealer.customview;

import android.content.Context;

/**
 * 拨打电话对话框：创建即显示"名称:电话"和"取消""呼叫"两个按钮。点呼叫先关闭对话框再调用listener，点取消只关闭。
 * listener在创建后赋值。
 */
public class CallDialog extends TwoButtonDialog {
    public CallListener listener;

    public interface CallListener {
        void onCall();
    }

    public CallDialog(Context context, String message) {
        super(context, message, "呼叫");
    }

    @Override
    void onOk() {
        // A confirm before listener is set reaches no callback.
        if (listener != null) {
            listener.onCall();
        }
    }
}
