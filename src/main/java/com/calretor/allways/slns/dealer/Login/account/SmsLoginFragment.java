/*
 * Handles login by phone number and SMS code. Tapping tv_get_code checks the phone and calls
 * requestCode, which posts it, keeps the returned msg_id and starts a countdown on that view.
 * Tapping btn_login shows a loading dialog and calls login, which posts phone, code and msg_id and
 * dispatches the reply. On success the user is saved, homeIndex is set to 0, and the
 * group-customers or main screen opens before the host activity finishes. The generated subclass
 * fills the views and the phone and code fields, and runs both requests in the background.
 */
package com.calretor.allways.slns.dealer.Login.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.GroupCustomersActivity_;
import com.calretor.allways.slns.dealer.Login.SmsCodeTimer;
import com.calretor.allways.slns.dealer.Login.activity.FindPwdActivity_;
import com.calretor.allways.slns.dealer.MainActivity_;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.customview.ClearEditText;
import com.calretor.allways.slns.dealer.event.EventTag;
import com.calretor.allways.slns.dealer.event.LoginEvent;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.loginbean.IdentityCode;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.UserSession;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;

/**
 * 类名：SmsLoginFragment
 * 类描述： 登录页短信登录碎片：
 */
public class SmsLoginFragment extends FragmentBase{

    ClearEditText et_tel;
    ClearEditText et_code;
    TextView tv_get_code;
    TextView btn_login;
    TextView tv_forget_pwd;

    /**
     * A new timer is created by each call to startCountDown.
     */
    private SmsCodeTimer mCountDownTimer;
    /**
     * Set from the last successful code reply; login sends it as msgId.
     */
    private String msg_id = "";
    /**
     * Written by the subclass's text watchers on every edit of the phone and code inputs.
     */
    String phone;
    String code;

    public void requestCode(String phone) {
        showLoadingDialog();
        PostData postData=new PostData();
        postData.push("mobile",phone);
        postData.post();
        RestBean<IdentityCode> restBean = requestManager.sendIdentityCode(postData);// 发送验证码
        // A reply with no data gets an empty IdentityCode, so onSuccess can call getMsg_id without
        // a null data object; a null restBean goes to dispatch unchanged.
        if (restBean!=null) {
            if (restBean.getRepData()==null)
                restBean.setRepData(new IdentityCode());
        }
        // Dismissed before dispatch, so the dialog is closed whichever branch runs.
        dismissLoadingDialog();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                // Saved before the countdown starts; the next login sends this value.
                msg_id = restBean.getRepData().getMsg_id();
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
    public void startCountDown(){
        // The timer's target is the same view that was tapped, so the request button itself shows
        // the countdown and stays unclickable until it ends.
        mCountDownTimer = new SmsCodeTimer(tv_get_code);
        mCountDownTimer.start();
    }

    /**
     * Sends phone, code and the msg_id from the last code request. The loading dialog was opened
     * by onViewClick and is closed here.
     */
    public void login() {
        PostData postData = new PostData();
        postData.push("mobile",phone);
        postData.push("code",code);
        postData.push("msgId",msg_id);
        postData.post();
        RestBean<UserBean> restBean = requestManager.queryUserProfile(postData);// 获取用户信息
        // Closes the dialog that onViewClick opened before dispatching to either branch.
        dismissLoadingDialog();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                // Stores 0 under homeIndex before onLoginSuccess starts the next screen.
                PreferenceUtils.putInt(ApplicationContext.getContext(), "homeIndex", 0);
                onLoginSuccess(restBean.getRepData());
            }

            @Override
            public void onFailure() {
                showError(restBean.getRepMsg());
            }
        });
        LogUtils.logDebug();
    }

    @UiThread
    public void onLoginSuccess(UserBean repData) {
        UserSession.saveUser(repData);
        // There is no null check on repData here, so the reply must carry data or getIsGroup
        // throws; only an isGroup of exactly "2" opens GroupCustomersActivity_.
        if ("2".equals(repData.getIsGroup())){
            Intent intent = new Intent(getContext(), GroupCustomersActivity_.class);
            startActivity(intent);

            // Posted in both branches after the next activity starts and before the host activity
            // finishes.
            EventBus.getDefault().post(new LoginEvent(), EventTag.Login);
            if (getActivity()!=null)
                getActivity().finish();
        }else {
            Intent intent = new Intent(getContext(), MainActivity_.class);
            startActivity(intent);

            EventBus.getDefault().post(new LoginEvent(), EventTag.Login);
            if (getActivity()!=null)
                getActivity().finish();
        }
    }

    @UiThread
    public void showError(String msg) {
        showToast(msg);
    }

    public final void onViewClick(View view){
        switch (view.getId()){
            case R.id.tv_get_code:
                // The checks run in order: an empty phone, then KeyboardUtils.isMobileNumber. Only
                // a phone that passes both reaches requestCode, and each failure shows its own
                // toast.
                if (StringUtils.isNullOrEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (KeyboardUtils.isMobileNumber(phone)) {
                    requestCode(phone);
                } else {
                    showToast("请输入11位手机号码");
                }
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(getActivity(), FindPwdActivity_.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // No check here: the text watchers keep btn_login disabled until both phone and
                // code are non-empty.
                showLoadingDialog();
                login();
                break;
        }
    }

}
