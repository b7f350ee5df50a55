/*
 * Shows filter results in one of two lists, chosen by the boolean extra isTransport: false gives
 * StockListFragment and true gives OrderListFragment. onCreate reads the filter criteria from
 * Intent string extras into fields and copies them onto the chosen fragment's public fields. It
 * then switches that fragment into its filter mode and calls loadPage(false). An absent extra
 * leaves its field null, and that null is copied to the fragment unchanged.
 */
package com.calretor.allways.slns.dealer.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.mystock.selectstock.StockListFragment;
import com.calretor.allways.slns.dealer.yunshu_order.fragment.OrderListFragment;

public class FilterResultBaseActivity extends ActivityBase {

    /**
     * Stock filter criteria. Each one comes from the Intent extra of the same name, except
     * vehicleStatus, which is read from the key vehicleVtatus. The order list also receives
     * vehicleStatus, as its status.
     */
    String brand;
    String series;
    String model;
    String announceYear;
    String standardColorId;
    String qualityStatus;
    String lockStatus;
    String storageStart;
    String storageEnd;
    String deliveryStart;
    String deliveryEnd;
    String warehouseId;
    String vehicleStatus;

    /**
     * Order-list criteria. transport decides which fragment is created and stays false when the
     * isTransport extra is missing.
     */
    String transportType;
    String pickupSelfStart;
    String pickupSelfEnd;
    String orderEnd;
    String orderStart;
    boolean transport;

    /**
     * Declared as FragmentBase, but every use in onCreate casts it to the type chosen by
     * transport. Those casts hold only while transport keeps the value it had when the fragment
     * was created.
     */
    protected FragmentBase fragment = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The field's current value, false at this point, is the default, so an Intent without
        // isTransport opens the stock list.
        transport = getIntent().getBooleanExtra("isTransport", transport);

        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        setPageMode(true);
        setupToolbarTitle("筛选结果", true);

        // commit() schedules the add instead of running it at once. The layout holding
        // R.id.container is set by the subclass after this onCreate returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!transport) {
            fragment = StockListFragment.newInstance("");
        } else {
            fragment = OrderListFragment.newInstance("");
        }
        // The fragment is tagged with its simple class name, either StockListFragment or
        // OrderListFragment.
        transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.commit();

        Intent intent = getIntent();
        // getStringExtra yields null for an absent key. For example, a filter on brand alone
        // leaves series, model and every date bound null.
        if (intent != null) {
            brand = intent.getStringExtra("brand");
            series = intent.getStringExtra("series");
            model = intent.getStringExtra("model");
            announceYear = intent.getStringExtra("announceYear");
            standardColorId = intent.getStringExtra("standardColorId");

            qualityStatus = intent.getStringExtra("qualityStatus");
            lockStatus = intent.getStringExtra("lockStatus");

            storageStart = intent.getStringExtra("storageStart");
            storageEnd = intent.getStringExtra("storageEnd");
            deliveryStart = intent.getStringExtra("deliveryStart");
            deliveryEnd = intent.getStringExtra("deliveryEnd");
            warehouseId = intent.getStringExtra("warehouseId");
            vehicleStatus = intent.getStringExtra("vehicleVtatus");


            transportType = intent.getStringExtra("transportType");
            pickupSelfStart = intent.getStringExtra("pickupSelfStart");
            pickupSelfEnd = intent.getStringExtra("pickupSelfEnd");
            orderStart = intent.getStringExtra("orderStart");
            orderEnd = intent.getStringExtra("orderEnd");

        }

        // The stock list gets brand, series, model, year, colour, warehouse, quality, lock,
        // vehicle status and the storage and delivery ranges. The order list gets vehicleStatus as
        // status, plus transportType, the pickup and order ranges and warehouseId. Criteria meant
        // for the other list are read but not passed on.
        if (!transport) {
            ((StockListFragment) fragment).brand = brand;
            ((StockListFragment) fragment).series = series;
            ((StockListFragment) fragment).model = model;
            ((StockListFragment) fragment).announceYear = announceYear;
            ((StockListFragment) fragment).standardColorId = standardColorId;

            ((StockListFragment) fragment).warehouseId = warehouseId;

            ((StockListFragment) fragment).qualityStatus = qualityStatus;
            ((StockListFragment) fragment).lockStatus = lockStatus;
            ((StockListFragment) fragment).vehicleStatus = vehicleStatus;
            ((StockListFragment) fragment).storageStart = storageStart;
            ((StockListFragment) fragment).storageEnd = storageEnd;
            ((StockListFragment) fragment).deliveryStart = deliveryStart;
            ((StockListFragment) fragment).deliveryEnd = deliveryEnd;
        } else {
            ((OrderListFragment) fragment).status = vehicleStatus;
            ((OrderListFragment) fragment).transportType = transportType;
            ((OrderListFragment) fragment).pickupSelfStart = pickupSelfStart;
            ((OrderListFragment) fragment).pickupSelfEnd = pickupSelfEnd;
            ((OrderListFragment) fragment).orderStart = orderStart;
            ((OrderListFragment) fragment).orderEnd = orderEnd;

            ((OrderListFragment) fragment).warehouseId = warehouseId;
            ((OrderListFragment) fragment).orderStart = orderStart;
        }
        // Filter mode is switched on only after every criterion has been assigned, and
        // loadPage(false) comes last, so it runs with the full set in place.
        if (!transport) {
            ((StockListFragment) fragment).filterMode = true;
            ((StockListFragment) fragment).loadPage(false);
        } else {
            ((OrderListFragment) fragment).advancedSearch = true;
            ((OrderListFragment) fragment).loadPage(false);
        }
    }
}
