/*
 * Shows the login screen as two swipeable tabs, account login and SMS login. A ViewPager's adapter
 * serves the tabs from a fragment list built once in initViews, and the TabLayout takes its labels
 * from the titles array through getPageTitle. Going back posts a GroupExitEvent on the default
 * EventBus after the normal back handling.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.Login.account.GeneratedAccountLoginFragment;
import com.calretor.allways.slns.dealer.Login.account.GeneratedSmsLoginFragment;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.event.GroupExitEvent;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LoginTabActivity extends ActivityBase {

    ViewPager viewPager;
    TabLayout tabLayout;


    /**
     * The order must match the fragments list: index 0 is the account fragment and index 1 the SMS
     * fragment.
     */
    private String [] titles = {"账号登录", "短信登录"};
    private LoginPagerAdapter pagerAdapter;
    private List<FragmentBase> fragments;


    public final void initViews() {

        setupToolbarTitle("登录", true);

        // The list is filled before the adapter is set, because getItem reads it by position.
        fragments = new ArrayList<>();
        GeneratedAccountLoginFragment accountLoginFragment = new GeneratedAccountLoginFragment();
        GeneratedSmsLoginFragment smsLoginFragment = new GeneratedSmsLoginFragment();
        fragments.add(accountLoginFragment);
        fragments.add(smsLoginFragment);

        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Runs after setupWithViewPager, once the tabs have been created from the adapter's
        // titles.
        adjustTabWidth(tabLayout, titles);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        EventBus.getDefault().post(new GroupExitEvent());

    }

    private final class LoginPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * Kept so that the show and hide transactions on the pages can be run here.
         */
        private FragmentManager fragmentManager;

        public LoginPagerAdapter(FragmentManager fragmentmanager)
        {
            super(fragmentmanager);
            fragmentManager = fragmentmanager;
        }

        @Override
        public final Fragment getItem(int position) {
            Fragment fragment = fragments.get(position);
            // Shows the fragment again in case destroyItem hid it earlier.
            fragmentManager.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public final int getCount()
        {
            // The page count comes from titles (two entries), so it must stay equal to the size of
            // fragments, or getItem would index past the list.
            return titles.length;
        }

        @Override
        public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
        {
            // Only hides the page, without calling the base implementation, so the fragment stays
            // added and is shown again when it comes back into range.
            fragmentManager.beginTransaction().hide((Fragment)obj).commitAllowingStateLoss();
        }

        @Override
        public final CharSequence getPageTitle(int i)
        {
            return titles[i];
        }
    }
}
