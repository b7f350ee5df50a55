/*
 * Pages over the fragments held in the fragments list, which the adapter reads live for both count
 * and content; titles come from the tab_chose_title resource by position.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货人: the receiver companies of the dealer, one page per list.
 */
public class CompanyStaffTabActivity extends ActivityBase {

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The receiver selected so far (-1 for none); its row is checked in the list.
     */
    int incomeId = -1;
    int currentItem = 0;
    /**
     * Must be filled before the pager reads the adapter's count; pages added later need
     * notifyDataSetChanged on pagerAdapter.
     */
    List<Fragment> fragments = new ArrayList<>();
    ReceiverPagerAdapter pagerAdapter;

    final class ReceiverPagerAdapter extends FragmentPagerAdapter {

        ReceiverPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title array is fetched on every call and must have at least as many entries as
            // there are fragments, or the lookup throws ArrayIndexOutOfBoundsException.
            return getResources().getStringArray(R.array.tab_chose_title)[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
