/*
 * Copies the new-password box into ChangePwdActivity.newPwd and keeps submitButton enabled only
 * while both oldPwd and newPwd hold text. OldPwdTextWatcher makes the same check from the other
 * box.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.StringUtils;

final class NewPwdTextWatcher implements TextWatcher {

    final ChangePwdActivity activity;

    NewPwdTextWatcher(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.newPwd = editable.toString();
        // If either field is empty, for example the old password typed and the new one cleared,
        // the button is disabled and the method returns early.
        if (StringUtils.isNullOrEmpty(this.activity.oldPwd) || StringUtils.isNullOrEmpty(this.activity.newPwd)) {
            this.activity.submitButton.setBackgroundResource(R.drawable.shape_btn_unlogin);
            this.activity.submitButton.setEnabled(false);
            return;
        }
        this.activity.submitButton.setBackgroundResource(R.drawable.shape_btn_login);
        this.activity.submitButton.setEnabled(true);
    }
}
