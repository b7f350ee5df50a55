/*
 * Handles login by account name and password. Taps on three views go to onViewClick: one toggles
 * password visibility, one opens password recovery, and btn_login shows a loading dialog and calls
 * login. login posts the two fields through requestManager and passes the reply to a success or
 * failure callback. On success the user is saved in the session and homeIndex is reset. Then
 * either the group-customers screen or the main screen starts, a LoginEvent is posted and the host
 * activity finishes. The generated subclass binds the views, keeps username and password in step
 * with the inputs, and runs login on a background executor.
 */
package com.calretor.allways.slns.dealer.Login.account;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.GroupCustomersActivity_;
import com.calretor.allways.slns.dealer.Login.activity.FindPwdActivity_;
import com.calretor.allways.slns.dealer.MainActivity_;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.customview.ClearEditText;
import com.calretor.allways.slns.dealer.event.EventTag;
import com.calretor.allways.slns.dealer.event.LoginEvent;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.calretor.allways.slns.dealer.utils.UserSession;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;

/**
 * 类名：AccountLoginFragment
 * 类描述： 登录页账号登录碎片：
 */
public class AccountLoginFragment extends FragmentBase {

    /**
     * Assigned by the subclass in onViewChanged and set back to null in onDestroyView, so they are
     * only usable while the view exists.
     */
    ClearEditText et_username;
    ClearEditText et_pwd;
    ImageView iv_pwd_type;
    TextView btn_login;
    TextView tv_forget_pwd;

    /**
     * Latest input text, written by the subclass's text watchers on every edit; the login button
     * is enabled only while both are non-empty.
     */
    String username;
    String password;
    /**
     * Starts true to match the masked input; each tap on iv_pwd_type flips it along with the eye
     * icon and the transformation method.
     */
    private boolean passwordHidden = true;

    /**
     * Makes a blocking request, closes the loading dialog that onViewClick opened, then hands the
     * reply to the success or failure callback.
     */
    public void login(String username, String password) {
        PostData postData = new PostData();
        // The request reads the username and password fields, not the parameters; the only shown
        // caller, onViewClick, passes those same fields, so the two agree there.
        postData.push("accountName", this.username);
        postData.push("password", this.password);
        postData.post();
        new StringBuilder("getLogin: ").append(postData.toString());
        // The call returns only when the reply is back; the subclass override of login runs this
        // body on BackgroundExecutor so the UI thread is not held.
        RestBean<UserBean> restBean = requestManager.queryUserInfo(postData);//账号登录
        new StringBuilder("getLogin: ").append(restBean.toString());
        dismissLoadingDialog();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                // Stores 0 under homeIndex before the next screen is started.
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
        // A null repData fails the check and takes the MainActivity_ branch; only an isGroup of
        // exactly "2" opens GroupCustomersActivity_.
        if (repData!=null&&"2".equals(repData.getIsGroup())){
            Intent intent = new Intent(getContext(), GroupCustomersActivity_.class);
            startActivity(intent);

            EventBus.getDefault().post(new LoginEvent(), EventTag.Login);
            // getActivity() returns null once the fragment is detached, for example if the reply
            // arrives after the user has left the page.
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

    public final void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(getActivity(), FindPwdActivity_.class);
                startActivity(intent);
                break;
            case R.id.iv_pwd_type:
                // 隐藏/显示密码
                if (passwordHidden) {
                    iv_pwd_type.setImageResource(R.mipmap.open_eye);
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordHidden = false;
                } else {
                    iv_pwd_type.setImageResource(R.mipmap.close_eye);
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordHidden = true;
                }
                KeyboardUtils.hideKeyboard(et_pwd);
                break;
            case R.id.btn_login:
                // The dialog opened here is closed inside login after the request, so a caller
                // that reaches login some other way gets no loading dialog.
                showLoadingDialog();
                login(username,password);
                break;
        }

    }

}
