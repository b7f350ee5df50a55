/*
 * Personal-center screen: onViewCreated looks up the avatar, the username label and three
 * clickable rows. A main-thread subscriber for the Login tag rewrites the username from
 * UserSession, and onRowClick maps each row id to the activity it opens. No click listeners are
 * set here; PersonalCenterFragment_ attaches them, forwards clicks to onRowClick and loads
 * avatarUrl into the avatar view.
 */
package com.calretor.allways.slns.dealer.personal_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.Login.activity.UpdatePwdActivity_;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.event.EventTag;
import com.calretor.allways.slns.dealer.event.LoginEvent;
import com.calretor.allways.slns.dealer.utils.UserSession;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PersonalCenterFragment extends FragmentBase {
    ImageView avatarView;
    TextView usernameView;
    RelativeLayout personalInfoRow, changePwdRow, settingRow;
    /**
     * An android.resource URI for the bundled head image in mipmap, handed to Glide by
     * PersonalCenterFragment_ as a URI rather than as a resource id.
     */
    String avatarUrl = "android.resource://com.calretor.allways.slns.dealer/mipmap/head";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avatarView = (ImageView) view.findViewById(R.id.riv_header);
        usernameView = (TextView) view.findViewById(R.id.tv_username);
        personalInfoRow = (RelativeLayout) view.findViewById(R.id.rl_personal_info);
        changePwdRow = (RelativeLayout) view.findViewById(R.id.rl_change_pwd);
        settingRow = (RelativeLayout) view.findViewById(R.id.rl_setting);
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = EventTag.Login)
    void login(LoginEvent event) {
        // The check covers a Login event that arrives before onViewCreated has looked up the
        // label; nothing in this class sets usernameView back to null.
        if (usernameView != null)
            usernameView.setText(UserSession.getUserName());
    }

    public final void onRowClick(View view) {
        // View ids other than the three rows fall through the switch and start nothing.
        Intent intent;
        switch (view.getId()){
            case R.id.rl_personal_info:
                intent = new Intent(getActivity(), PersonalInfoActivity_.class);
                startActivity(intent);
                break;
            case R.id.rl_change_pwd:
                intent = new Intent(getActivity(), UpdatePwdActivity_.class);
                startActivity(intent);
                break;
            case R.id.rl_setting:
                intent = new Intent(getActivity(), SettingActivity_.class);
                startActivity(intent);
                break;
        }
    }
}
