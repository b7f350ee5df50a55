/*
 * Shows a two-second splash, then chooses the next screen from stored state. SplashTimer starts
 * once the views are bound. When it finishes, a first launch goes to the guide, a logged-out user
 * to login, a user whose isGroup is "2" to GroupCustomersActivity_, and anyone else to
 * MainActivity_. Each branch finishes the splash.
 */
package com.calretor.allways.slns.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.calretor.allways.slns.dealer.Login.activity.LoginActivity_;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.utils.PreferenceUtils;
import com.calretor.allways.slns.dealer.utils.UserSession;

public class SplashActivity extends ActivityBase
{


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /** Started when the views are bound; a splash left before it ends opens nothing. */
    SplashTimer splashTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from opening a screen after the splash has gone. splashTimer
        // is still null if the views were never bound, hence the check.
        if (splashTimer != null) splashTimer.cancel();
    }

    final class SplashTimer extends CountDownTimer {
        public SplashTimer() {
            // Runs 2000 ms in total with a 1000 ms tick interval. onTick does nothing, so only
            // onFinish has any effect.
            super(2000L, 1000L);
        }

        @Override
        public final void onTick(long millisUntilFinished) {

        }

        @Override
        public final void onFinish() {
            if (PreferenceUtils.getBoolean(SplashActivity.this.getApplicationContext(), "isFirst")) {
                Intent intent = new Intent(SplashActivity.this, GuideActivity_.class);
                SplashActivity.this.startActivity(intent);
                // The flag is reset as soon as the guide opens, so later launches go straight to
                // the login and session checks.
                PreferenceUtils.resetBoolean(SplashActivity.this.getApplicationContext(), "isFirst");
                finish();
            } else {
                if (!UserSession.isLoggedIn()) {
                    Intent intent = new Intent(SplashActivity.this, LoginActivity_.class);
                    SplashActivity.this.startActivity(intent);
                    finish();
                } else {
                    if ("2".equals(UserSession.getUser().getIsGroup())) {
                        Intent intent = new Intent(SplashActivity.this, GroupCustomersActivity_.class);
                        SplashActivity.this.startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity_.class);
                        SplashActivity.this.startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }
}
