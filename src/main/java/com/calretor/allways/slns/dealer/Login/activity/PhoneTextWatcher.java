/*
 * Copies the phone box into FindPwdActivity.phone and enables findPwdButton only while both phone
 * and code hold text. The find button's click path runs no emptiness check of its own, so this
 * enabled state is what controls whether verification can start.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.StringUtils;

final class PhoneTextWatcher implements TextWatcher
{
    final FindPwdActivity activity;

    PhoneTextWatcher(FindPwdActivity activity) {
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
            activity.phone = editable.toString();
            // code stays null until the code box is first edited, so typing a phone number alone
            // leaves the button disabled.
            if(!StringUtils.isNullOrEmpty(activity.phone) && !StringUtils.isNullOrEmpty(activity.code))
            {
                activity.findPwdButton.setBackgroundResource(R.drawable.shape_btn_login);
                activity.findPwdButton.setEnabled(true);
            } else
            {
                activity.findPwdButton.setBackgroundResource(R.drawable.shape_btn_unlogin);
                activity.findPwdButton.setEnabled(false);
            }
        }
    }
