/*
 * Validates a receiver's name and mobile entered on this screen, then posts them as JSON and
 * reports the result. Only a successful save broadcasts MyReflashEvent and closes the screen; any
 * refusal or failure leaves the screen open with the input kept.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.mystock.activity.ReceiverActivityBase;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.utils.StringUtils;

import org.simple.eventbus.EventBus;

/**
 * 新增收货人: a receiver's name and mobile, saved for the dealer. The receiver lists reload on the
 * MyReflashEvent posted after a save.
 */
public class EditReceiverActivity extends ReceiverActivityBase {

    EditText nameEditText;
    EditText phoneEditText;
    TextView sureTextView;

    /**
     * Runs off the UI thread (see the subclass). An empty name or a mobile that is not 11 digits
     * is refused before anything is sent.
     */
    void saveReceiver() {
        // Both values are trimmed, so a name of only spaces counts as empty and spaces around the
        // number are ignored.
        String name = nameEditText.getText().toString().trim();
        String mobile = phoneEditText.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(name)) {
            showToast("请输入收货人姓名");
            return;
        }
        // matches tests the whole string, so "13812345678" passes while ten digits, twelve digits,
        // a "+86" prefix or inner spaces fail.
        if (!mobile.matches("\\d{11}")) {
            showToast("请输入正确的手机号");
            return;
        }
        if (!NetworkStatusUtil.isNetworkAvailable()) {
            showNetError();
            return;
        }
        // Progress starts only after every check has passed, so each path that shows it reaches
        // hideProgress in one of the two callbacks.
        showProgress();
        PostData postData = new PostData();
        postData.push("name", name);
        postData.push("mobile", mobile);
        postData.post();
        new ApiClient<Boolean>().postJson("http://api.example/zuul/dealer/my/addIncomePerson", postData, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean saved) {
                hideProgress();
                showToast("保存成功");
                EventBus.getDefault().post(new MyReflashEvent());
                finishWithAnimation();
            }

            // Failure shows the server message and leaves the fields filled so the user can try
            // again.
            @Override
            public void onFailure(String message) {
                hideProgress();
                showToast(message);
            }
        }, Boolean.class);
    }
}
