/*
 * Configures the shared status-tab screen with the stock tab titles and status codes, and fills
 * each tab with a stock list for its status.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.support.v4.app.Fragment;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.StatusTabsActivity;
import com.calretor.allways.slns.dealer.mystock.selectstock.StockListFragment;

/**
 * 我的库存: one StockListFragment per vehicle status tab, with the stock search and filter icons.
 */
public class MyStockActivity extends StatusTabsActivity {

	public MyStockActivity() {
		super(R.array.tab_stock_title, R.array.tab_stock_status, false);
	}

	/**
	 * The status string is passed to the fragment unchanged.
	 */
	@Override
	protected Fragment tabFragment(String status) {
		return StockListFragment.newInstance(status);
	}
}
