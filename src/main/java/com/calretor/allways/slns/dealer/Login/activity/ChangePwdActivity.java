/*
 * Lets a user change a password. OldPwdTextWatcher and NewPwdTextWatcher copy the two input boxes
 * into oldPwd and newPwd, and enable submitButton only while both hold text. Tapping submit
 * validates newPwd, shows the loading dialog and calls changePassword. That method posts both
 * values, hides the dialog once the response bean returns, and routes the bean to a success or
 * failure callback. Success records the change through KeyboardUtils and closes the screen;
 * failure toasts the server message.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.ClearEditText;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.LogUtils;

import org.androidannotations.annotations.UiThread;

public class ChangePwdActivity extends ActivityBase {

    ClearEditText oldPwdEdit;
    ClearEditText newPwdEdit;
    ImageView eyeIcon;
    TextView submitButton;

    String oldPwd;
    String newPwd;
    /**
     * True while newPwdEdit masks its text; the eye icon click flips it together with the icon and
     * the transformation method.
     */
    private boolean passwordHidden = true;

    /**
     * 根据原密码、新密码修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public void changePassword(String oldPassword, String newPassword) {
        // The body uses the oldPwd and newPwd fields that the text watchers keep current.
        PostData data = new PostData();
        data.push("oldPassword", oldPwd);
        data.push("newPassword", newPwd);
        data.post();
        final RestBean<?> restBean = requestManager.updatePassword(data);
        // Closes the dialog that OnViewClick opened before submitting, ahead of dispatch, so it
        // disappears on both success and failure.
        hideLoadingDialog();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                onPasswordChanged();
            }

            @Override
            public void onFailure() {
                showError(restBean.getRepMsg());
            }
        });
        LogUtils.logDebug();
    }

    @UiThread
    public void onPasswordChanged() {
        // Flags the change through KeyboardUtils on the application context before this screen
        // finishes; the annotation runs this on the UI thread.
        KeyboardUtils.setPasswordChanged(ApplicationContext.getInstance(), true);
        finish();
    }

    @UiThread
    public void showError(String msg) {
        showToast(msg);
    }

    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_type:
                // A hidden password becomes plain text with the open-eye icon, and a shown one is
                // masked again with the closed-eye icon.
                if (passwordHidden) {
                    eyeIcon.setImageResource(R.mipmap.open_eye);
                    newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordHidden = false;
                } else {
                    eyeIcon.setImageResource(R.mipmap.close_eye);
                    newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordHidden = true;
                }
                // Puts the caret back at the end of the text after its display changes.
                KeyboardUtils.moveCursorToEnd(newPwdEdit);
                break;
            case R.id.btn_submit:
                // newPwd is checked as typed, without trimming, and nothing is sent if the check
                // fails.
                if (KeyboardUtils.isValidPassword(ChangePwdActivity.this, newPwd)) {
                    showLoadingDialog();
                    changePassword(oldPwd, newPwd);
                }
                break;
        }
    }
}
