/*
 * Hosts a two-page pager of IncomeVehicleFragment pages under a tab bar, with a header that opens
 * the history screen. The fragments array caches each page by position. It is filled by getItem
 * when a page is built and by instantiateItem when the pager restores or reuses one. The subclass
 * supplies tabTitles, the array and the adapter after onViewCreated, and when this fragment is
 * shown again the current page shows loading and reloads.
 */
package com.calretor.allways.slns.dealer.myshouche.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.myshouche.activity.HistoryActivity_;

public class ShouCheTabsFragment extends FragmentBase {
    /**
     * Its length is the page count.
     */
    public String[] tabTitles;
    /**
     * Pages by position; an entry stays null until the pager has instantiated that page.
     */
    public IncomeVehicleFragment[] fragments;

    TabLayout tabLayout;

    ViewPager viewPager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found here so the subclass, which calls this first and then its view-changed hook, can
        // attach the adapter to them.
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The current page may not exist yet; a null entry is skipped.
            IncomeVehicleFragment fragment = fragments[viewPager.getCurrentItem()];
            if (fragment != null) {
                fragment.showLoading();
                fragment.loadPage(false);
            }
        }
    }

    final class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Only positions 0 and 1 build a page; any other position stores and returns null.
            if (fragments[i] == null) {
                IncomeVehicleFragment fragment = null;
                switch (i) {
                    case 0:
                        fragment = IncomeVehicleFragment.newInstance("发运");
                        break;
                    case 1:
                        fragment = IncomeVehicleFragment.newInstance("自提");
                        break;
                    default:
                        break;
                }
                fragments[i] = fragment;
            }
            return fragments[i];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A rebuilt view's pager finds its pages in the child manager without getItem, so
            // the array is filled from what the pager shows.
            fragments[position] = (IncomeVehicleFragment) super.instantiateItem(container, position);
            return fragments[position];
        }

        //返回题目数组中相应的值
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            // The page count follows the titles, not the array.
            return tabTitles.length;
        }
    }

    public final void onHeaderClick(View v) {
        // Only the history icon is handled; other clicks forwarded here, such as the back arrow,
        // do nothing.
        switch (v.getId()) {
            case R.id.iv_history:
                startActivity(new Intent(getActivity(), HistoryActivity_.class));
                break;
        }
    }
}
