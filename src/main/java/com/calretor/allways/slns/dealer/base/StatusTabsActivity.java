/*
 * Base for screens with one list per status tab. A subclass passes the string-array resources for
 * titles and statuses plus a transport flag, and must set tabLayout and viewPager before it calls
 * initTabs. initTabs loads both arrays and sets a pager adapter that asks tabFragment for each
 * tab's list by its status. The search and filter icons open their screens with the transport flag
 * as the isTransport extra.
 */
package com.calretor.allways.slns.dealer.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.filter.MyTrunkFilterActivity_;
import com.calretor.allways.slns.dealer.search.SearchLocalActivity_;

/**
 * A screen of one list per status tab, with the search and filter icons: my stock, and my
 * transport orders (transport mode).
 */
public abstract class StatusTabsActivity extends ActivityBase {

	protected TabLayout tabLayout;
	protected ViewPager viewPager;
	protected ImageView searchIcon;
	protected ImageView filterIcon;

	/**
	 * The tab titles and the status each tab sends, index for index.
	 */
	String[] titles;
	String[] statusTypes;

	/**
	 * Resource ids of string arrays, read only in initTabs.
	 */
	private final int titlesArray;
	private final int statusArray;
	/**
	 * Sent as isTransport to both the search screen and the filter screen.
	 */
	private final boolean transport;

	protected StatusTabsActivity(int titlesArray, int statusArray, boolean transport) {
		this.titlesArray = titlesArray;
		this.statusArray = statusArray;
		this.transport = transport;
	}

	/**
	 * The list fragment of one tab, for the status it sends.
	 */
	protected abstract Fragment tabFragment(String status);

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(getResources().getColor(R.color.colorPrimary));
	}

	protected void initTabs() {
		titles = getResources().getStringArray(titlesArray);
		statusTypes = getResources().getStringArray(statusArray);
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		// Keeps one page on either side of the current one alive, so neighbouring tabs' fragments
		// survive a swipe.
		viewPager.setOffscreenPageLimit(1);
		// The tab count and titles come from the adapter's getCount and getPageTitle.
		tabLayout.setupWithViewPager(viewPager);
		// Scrollable mode lets each tab keep its natural width, so any number of statuses fits.
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
	}

	public void onCLickListener(View view) {
		switch (view.getId()) {
			case R.id.iv_arrow_left:
				finishWithAnimation();
				break;
			case R.id.iv_search:
				// SearchActivity, in transport mode for the transport orders
				Intent searchIntent = new Intent(this, SearchLocalActivity_.class);
				searchIntent.putExtra("isTransport", transport);
				startActivity(searchIntent);
				break;
			case R.id.iv_filter:
				Intent filterIntent = new Intent(this, MyTrunkFilterActivity_.class);
				filterIntent.putExtra("isTransport", transport);
				startActivity(filterIntent);
				break;
			default:
				break;
		}
	}

	/**
	 * FragmentPagerAdapter keeps each fragment it creates in the FragmentManager, so getItem runs
	 * only the first time a position is needed; e.g. tabFragment(statusTypes[2]) is called once
	 * for the third tab.
	 */
	final class TabPagerAdapter extends FragmentPagerAdapter {

		TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// statusTypes must be at least as long as titles, because getCount follows titles and
			// a shorter statusTypes throws here.
			return tabFragment(statusTypes[position]);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			// e.g. five titles and five statuses give five pages.
			return titles.length;
		}
	}
}
