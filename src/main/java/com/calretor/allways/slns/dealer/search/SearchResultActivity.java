/*
 * Shows the stock list for a single VIN passed in the "vin" intent extra. onCreate adds a new
 * StockListFragment, commits the transaction and then calls searchByVin with that value. initView
 * only sets the toolbar title.
 */
package com.calretor.allways.slns.dealer.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.mystock.selectstock.StockListFragment;

public class SearchResultActivity extends ActivityBase {
    String vin = "";
    StockListFragment stockFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        vin = getIntent().getStringExtra("vin");
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        setPageMode(false);
        autoLoad = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        stockFragment = StockListFragment.newInstance("");
        transaction.add(R.id.container, stockFragment, stockFragment.getClass().getSimpleName());
        transaction.commit();
        stockFragment.searchByVin(vin);
    }

    @Override
    protected final void initView() {
        super.initView();
        setupToolbarTitle("搜索结果", true);
    }
}
