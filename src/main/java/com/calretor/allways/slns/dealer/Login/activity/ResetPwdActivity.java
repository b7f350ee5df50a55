/*
 * Sets a new password after SMS verification, using requestTime and mobile fields that match the
 * extras FindPwdActivity sends. On the complete button, the trimmed text is validated, the loading
 * dialog is shown, and resetPassword posts requestTime, mobile and the new password. The dialog is
 * hidden when the response returns. Success opens LoginActivity_ and finishes this screen; failure
 * toasts the server message.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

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

public class ResetPwdActivity extends ActivityBase {

    ClearEditText newPwdEdit;
    ImageView eyeIcon;
    Button completeButton;
    String requestTime;
    String mobile;
    private String newPassword;
    /**
     * Starts masked; each eye click flips it together with the icon and the box's transformation
     * method.
     */
    private boolean passwordHidden = true;

    /**
     * 重置密码
     */
    public void resetPassword() {
        PostData data = new PostData();
        data.push("requestTime", requestTime);
        data.push("mobile", mobile);
        data.push("newPassword", newPassword);
        data.post();
        final RestBean<?> restBean = requestManager.resetPassword(data);
        hideLoadingDialog();
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                // Reached only when the dispatcher reports success for the reset response.
                goToLogin();
            }

            @Override
            public void onFailure() {
                showError(restBean.getRepMsg());
            }
        });
        LogUtils.logDebug();
    }

    @UiThread
    public void goToLogin() {
        Intent intent = new Intent(ResetPwdActivity.this, LoginActivity_.class);
        startActivity(intent);
        finish();
    }

    @UiThread
    public void showError(String msg) {
        showToast(msg);
    }

    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_type:
                if (passwordHidden) {
                    eyeIcon.setImageResource(R.mipmap.open_eye);
                    // HideReturnsTransformationMethod shows the characters plainly, and
                    // PasswordTransformationMethod masks them again.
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
            case R.id.btn_complete:
                // Trimmed before validation and sending, so "abc123 " is checked and posted as
                // "abc123".
                newPassword = newPwdEdit.getText().toString().trim();
                if (KeyboardUtils.isValidPassword(ResetPwdActivity.this, newPassword)) {
                    showLoadingDialog();
                    resetPassword();
                }
                break;
        }
    }
}
