/*
 * Runs a 60-second countdown on a text view used as the code-request button. Each one-second tick
 * disables it and shows the seconds left. When the countdown finishes, the view is clickable
 * again, shows a retry label and gets different colours.
 */
package com.calretor.allways.slns.dealer.Login;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;

/**
 * 类名：SmsCodeTimer
 * 类描述： 对验证码时间显示的样式控制
 */
public final class SmsCodeTimer extends CountDownTimer{

    private TextView button;

    public SmsCodeTimer(TextView button) {
        // 60 * 1000 ms in total with a 1000 ms tick; onTick truncates by integer division, so
        // 59999 ms left shows as 59s.
        super(60 * 1000, 1000);
        this.button = button;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setText(millisUntilFinished / 1000 + "s");
        button.setBackgroundResource(R.drawable.shape_code_click);
        button.setTextColor(Color.parseColor("#cccccc"));
    }

    @Override
    public final void onFinish() {
        button.setClickable(true);
        button.setText("重新获取");
        button.setBackgroundResource(R.drawable.shape_code_unclick);
        button.setTextColor(Color.parseColor("#FF7543"));
    }
}
