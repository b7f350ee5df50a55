/*
 * Pairs a ViewPager of fragments with a TabLayout labelled from titles. TabPagerAdapter gets each
 * page from FragmentFactory by position and reads its count and labels from that array.
 * AdjustTabWidthTask passes tabLayout and titles to adjustTabWidth.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.myshouche.adapter.FragmentFactory;

/**
 * 我的收车
 */
public class MyShouCheTabActivity extends ActivityBase {

	/**
	 * Sets both the page count and the tab labels; it must be non-null before the adapter is
	 * queried, and its length bounds each position passed to getItem.
	 */
	public String[] titles;
	ViewPager viewPager;
	TabLayout tabLayout;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(getResources().getColor(R.color.colorPrimary));
	}

   final class TabPagerAdapter extends FragmentPagerAdapter {

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return FragmentFactory.getFragment(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}

	static final class AdjustTabWidthTask implements Runnable {
		final MyShouCheTabActivity activity;

		AdjustTabWidthTask(MyShouCheTabActivity activity) {
			this.activity = activity;
		}

		/**
		 * Reads tabLayout and titles only when run, so both need to be set by then, not at
		 * construction.
		 */
		public void run() {
			this.activity.adjustTabWidth(this.activity.tabLayout, this.activity.titles);
		}
	}
}
