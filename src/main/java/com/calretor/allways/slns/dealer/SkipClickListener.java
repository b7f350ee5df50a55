/*
 * Handles the guide's skip view. Any click opens the login screen and finishes the guide, whatever
 * page is showing; unlike LastPageClickListener, it makes no page check.
 */
package com.calretor.allways.slns.dealer;

import android.content.Intent;
import android.view.View;

import com.calretor.allways.slns.dealer.Login.activity.LoginActivity_;

final class SkipClickListener implements View.OnClickListener {

    final GuideActivity activity;

    SkipClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, LoginActivity_.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
