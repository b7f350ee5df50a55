// Stand-in for com.umeng.analytics.MobclickAgent (the analytics service's SDK, not served here).
// A plain stand-in written from this app's callers: onResume(Context) / onPause(Context) open and
// close a page session; here they are only logged, nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        Log.d(TAG, "session start " + (context == null ? "" : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        Log.d(TAG, "session end " + (context == null ? "" : context.getClass().getSimpleName()));
    }
}
