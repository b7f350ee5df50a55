package com.calretor.allways.slns.dealer.mystock.activity;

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
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.filter.MyTrunkFilterActivity_;
import com.calretor.allways.slns.dealer.mystock.selectstock.StockListFragment;
import com.calretor.allways.slns.dealer.search.SearchLocalActivity_;

/**
 * 我的库存: one StockListFragment per vehicle status tab, with the stock search and filter icons.
 */
public class MyStockActivity extends ActivityBase {

	TabLayout tabLayout;
	ViewPager viewPager;
	ImageView searchIcon;
	ImageView filterIcon;

	/**
	 * The tab titles and the vehicleVtatus each tab sends, index for index.
	 */
	String[] titles;
	String[] statusTypes;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(getResources().getColor(R.color.colorPrimary));
	}

	void initTabs() {
		titles = getResources().getStringArray(R.array.tab_stock_title);
		statusTypes = getResources().getStringArray(R.array.tab_stock_status);
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
		viewPager.setOffscreenPageLimit(1);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
	}

	public void onCLickListener(View view) {
		switch (view.getId()) {
			case R.id.iv_arrow_left:
				finishWithAnimation();
				break;
			case R.id.iv_search:
				// the stock search: SearchActivity outside transport mode
				Intent searchIntent = new Intent(this, SearchLocalActivity_.class);
				searchIntent.putExtra("isTransport", false);
				startActivity(searchIntent);
				break;
			case R.id.iv_filter:
				Intent filterIntent = new Intent(this, MyTrunkFilterActivity_.class);
				filterIntent.putExtra("isTransport", false);
				startActivity(filterIntent);
				break;
			default:
				break;
		}
	}

	final class TabPagerAdapter extends FragmentPagerAdapter {

		TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return StockListFragment.newInstance(statusTypes[position]);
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
}
