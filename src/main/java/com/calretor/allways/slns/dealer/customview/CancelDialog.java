package com.calretor.allways.slns.dealer.customview;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;

/**
 * 确认对话框：创建即显示提示文字和"取消""确定"两个按钮。点确定先关闭对话框再调用listener，点取消只关闭。
 * listener在创建后赋值。
 */
public class CancelDialog extends AppCompatDialog {
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm();
    }

    public CancelDialog(Context context, String message) {
        super(context, R.style.DialogNoTitleStyle);
        setContentView(R.layout.dialog_confirm);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        show();
    }
}
