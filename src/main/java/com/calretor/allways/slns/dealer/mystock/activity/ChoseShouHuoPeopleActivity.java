/*
 * Hosts two swipeable pages, the receiver list and the bank list, under tabs titled from
 * tabTitles, and routes the back arrow and the add icon through one click handler; the add icon
 * opens the receiver editor.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.myshouche.activity.EditReceiverActivity_;
import com.calretor.allways.slns.dealer.mystock.selectstock.BankListFragment;
import com.calretor.allways.slns.dealer.mystock.selectstock.SelectReceiverFragment;

/**
 * 收货人 / 合作银行 tabs over the receiver list and the bank list, with "add receiver".
 */
public class ChoseShouHuoPeopleActivity extends ReceiverActivityBase {

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView addImageView;
    /**
     * Set before the TabPagerAdapter is built; it gives the tab count and titles.
     */
    String[] tabTitles;

    public void onCLickListener(View view) {
        // Dispatches by view id; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.iv_arrow_left:
                finishWithAnimation();
                break;
            case R.id.iv_add:
                startActivity(new Intent(this, EditReceiverActivity_.class));
                break;
            default:
                break;
        }
    }

    final class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
         * a new instance is not built on every swipe.
         */
        @Override
        public Fragment getItem(int position) {
            // Only position 0 is the receiver list; every other position builds a bank list, so a
            // third title would show a second bank page.
            if (position == 0) {
                return SelectReceiverFragment.newInstance(-1);
            }
            return BankListFragment.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
