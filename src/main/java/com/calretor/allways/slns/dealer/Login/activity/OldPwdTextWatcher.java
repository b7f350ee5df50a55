/*
 * Copies the old-password box into ChangePwdActivity.oldPwd on every edit and re-checks
 * submitButton against both password fields. The button therefore reflects the latest state,
 * whichever box was edited last.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.StringUtils;

final class OldPwdTextWatcher implements TextWatcher
{
    final ChangePwdActivity activity;

    OldPwdTextWatcher(ChangePwdActivity activity) {
        this.activity = activity;
    }

        @Override
        public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
        {
        }

        @Override
        public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
        {
        }

        @Override
        public final void afterTextChanged(Editable editable)
        {
            activity.oldPwd = editable.toString();
            // Example: with oldPwd "abc" and newPwd still null because the new box was never
            // edited, the check fails and the button stays disabled.
            if(!StringUtils.isNullOrEmpty(activity.oldPwd) && !StringUtils.isNullOrEmpty(activity.newPwd))
            {
                activity.submitButton.setBackgroundResource(R.drawable.shape_btn_login);
                activity.submitButton.setEnabled(true);
            } else
            {
                activity.submitButton.setBackgroundResource(R.drawable.shape_btn_unlogin);
                activity.submitButton.setEnabled(false);
            }
        }
    }
