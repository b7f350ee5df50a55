/*
 * Keeps FindPwdActivity.code in step with the verification code box, and enables findPwdButton
 * only while both phone and code hold text. PhoneTextWatcher does the same from the phone box, so
 * an edit in either box re-checks both fields.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.StringUtils;

final class CodeTextWatcher implements TextWatcher {


    final FindPwdActivity activity;

    CodeTextWatcher(FindPwdActivity activity) {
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
            activity.code = editable.toString();
            // Example: phone "13800000000" with the code cleared to "" fails this test, so the
            // button is disabled and gets the unlogin background.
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
