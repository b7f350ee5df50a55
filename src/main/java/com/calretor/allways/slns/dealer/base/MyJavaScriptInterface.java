/*
 * Bridge object that page JavaScript can call. doJump checks its JSON argument with
 * ActivityBase.checkNotEmpty and swallows any exception. The activity is held weakly, so a live
 * page cannot keep it alive.
 */
package com.calretor.allways.slns.dealer.base;

import android.app.Activity;
import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

/**
 * Keep stops code shrinking from removing or renaming the class, so the bridge method stays
 * callable from JavaScript.
 */
@Keep
public class MyJavaScriptInterface {
    private WeakReference<Activity> mActivity;

    public MyJavaScriptInterface(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException();
        }
        this.mActivity = new WeakReference<Activity>(activity);
    }

    @JavascriptInterface
    public void doJump(String jsonParams) {
        if (mActivity.get() == null) {
            return;
        }
        try {

            Activity activity = mActivity.get();
            ActivityBase.checkNotEmpty(jsonParams);

        } catch (Exception e) {
            e.getMessage();
        }
    }
}
