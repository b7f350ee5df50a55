/*
 * Recovers a forgotten password by SMS. Tapping get-code checks the phone number and calls
 * sendCode; on success it stores msgId and starts a SmsCodeTimer on getCodeText. Tapping the find
 * button shows the loading dialog and calls verifyCode, which posts the typed code with msgId. On
 * success it opens ResetPwdActivity_ with the server's requestTime and the phone number.
 * PhoneTextWatcher and CodeTextWatcher write phone and code and enable findPwdButton; each failed
 * request toasts the server message.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.Login.SmsCodeTimer;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.ClearEditText;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.loginbean.IdentityCode;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;

import org.androidannotations.annotations.UiThread;

public class FindPwdActivity extends ActivityBase {

    ClearEditText phoneEdit;
    ClearEditText codeEdit;
    TextView getCodeText;
    TextView findPwdButton;

    String phone;
    String code;
    /**
     * Message id from the last successful sendCode; verifyCode sends it alongside the code, and it
     * is null until a code has been sent.
     */
    private String msgId;
    private SmsCodeTimer countDownTimer;

    /**
     * 根据手机号码发送短信验证码
     *
     * @param mobile 手机号码
     */
    public void sendCode(String mobile) {

        // Unlike verifyCode, this method opens its own loading dialog, which is hidden as soon as
        // the response is back.
        showLoadingDialog();
        PostData data = new PostData();
        data.push("mobile", mobile);
        data.post();
        final RestBean<IdentityCode> restBean = requestManager.sendIdentityCode(data);
        hideLoadingDialog();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                msgId = restBean.getRepData().getMsg_id();
                startCountDown();
            }

            @Override
            public void onFailure() {
                showToast(restBean.getRepMsg());
            }
        });
        LogUtils.logDebug();
    }

    @UiThread
    public void startCountDown() {
        // A new timer bound to the get-code text is created for each successful send.
        countDownTimer = new SmsCodeTimer(getCodeText);
        countDownTimer.start();
    }

    /**
     * 验证短信验证码
     */
    public void verifyCode() {
        PostData data = new PostData();
        data.push("code", code);
        data.push("msgId", msgId);
        data.post();
        final RestBean<IdentityCode> restBean = requestManager.verifyIdentityCode(data);
        // Hides the dialog that OnViewClick opened for the find button.
        hideLoadingDialog();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                IdentityCode code = restBean.getRepData();
                Intent intent = new Intent(FindPwdActivity.this, ResetPwdActivity_.class);
                // requestTime and mobile are the values ResetPwdActivity posts along with the new
                // password.
                intent.putExtra("requestTime", code.getRequestTime());
                intent.putExtra("mobile", phone);
                startActivity(intent);
            }

            @Override
            public void onFailure() {
                showToast(restBean.getRepMsg());
            }
        });
        LogUtils.logDebug();
    }

    public void OnViewClick(View v) {
        if (v.getId() == R.id.tv_get_code) {

            // An empty phone, and then a number that fails KeyboardUtils.isMobileNumber, are
            // rejected with a toast before any request is made.
            if (StringUtils.isNullOrEmpty(phone)) {
                showToast("请输入手机号码");
            } else if (!KeyboardUtils.isMobileNumber(phone)) {
                showToast("请输入11位手机号码");
            } else sendCode(phone);

        } else if (v.getId() == R.id.btn_find_pwd){
            showLoadingDialog();
            verifyCode();
        }
    }
}
