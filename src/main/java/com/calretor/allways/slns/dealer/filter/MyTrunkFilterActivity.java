/*
 * Adapts the trunk filter layout to FilterActivity. The views land in this class's own fields, and
 * initView copies them into the matching FilterActivity fields before handing over to
 * FilterActivity's setup. Clicks are routed the same way, through handleClick to FilterActivity's
 * onViewClick, so no screen logic lives here.
 */
package com.calretor.allways.slns.dealer.filter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.customview.EnlargedGridView;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;

/**
 * The advanced filter screen of activity_trunk_filter. FilterActivity does the work; this class
 * holds the views under the names its generated subclass binds and hands them to FilterActivity's
 * fields before the screen is set up.
 */
public class MyTrunkFilterActivity extends FilterActivity {

    ImageView animateView;

    View loadingView3;

    View emptyView3;

    HomeScrollView container;

    EnlargedGridView trunkList;

    GridView carList;

    GridView qualityList;

    GridView lockList;

    GridView orderTypeList;

    TextView filterBrand;

    TextView filterColor;

    TextView filterYear;

    View filterBrandSelect;

    View filterColorSelect;

    View filterHead;

    View filterKucun;

    View filterOrder;

    View filterTransport;

    View filterBottom;

    View filterConfirm;

    TextView carStatus;

    View enterStartTimeView, enterEndTimeView, orderStartTimeView, orderEndTimeView, zitiStartTimeView, zitiEndTimeView;

    TextView tvEnterStartTime, tvEnterEndTime, tvOuterStartTime, tvOuterEndTime;

    TextView tvOrderStartTime, tvOrderEndTime, tvZitiStartTime, tvZitiEndTime;

    /**
     * Every clickable view of the screen comes here.
     */
    void handleClick(View view) {
        // Forwards the view unchanged; all click handling lives in FilterActivity.onViewClick.
        onViewClick(view);
    }

    /**
     * Runs after the views are bound: the stock-only part (brand, colour, year, quality, lock) is
     * filter_head, the storage and delivery dates filter_kucun, the order and pickup dates
     * filter_order, the transport type filter_transport.
     */
    @Override
    protected void initView() {
        // Every assignment comes before super.initView(), so FilterActivity's fields already hold
        // these views when its setup runs.
        loadingImage2 = animateView;
        // One view, loadingView3, fills both loadingLayout and loadingView2.
        loadingLayout = loadingView3;
        loadingView2 = loadingView3;
        emptyView2 = emptyView3;
        contentScrollView = container;
        warehouseGrid = trunkList;
        // The order status grid takes carList, and its label takes carStatus.
        orderStatusGrid = carList;
        orderStatusLabel = carStatus;
        qualityGrid = qualityList;
        lockStatusGrid = lockList;
        transportTypeGrid = orderTypeList;
        brandText = filterBrand;
        colorText = filterColor;
        yearText = filterYear;
        storageStartText = tvEnterStartTime;
        storageEndText = tvEnterEndTime;
        deliveryStartText = tvOuterStartTime;
        deliveryEndText = tvOuterEndTime;
        orderStartText = tvOrderStartTime;
        orderEndText = tvOrderEndTime;
        pickupStartText = tvZitiStartTime;
        pickupEndText = tvZitiEndTime;
        // The parent's row names differ from these field names: deliveryRow takes filterHead,
        // storageRow takes filterKucun, pickupRow takes filterOrder and transportRow takes
        // filterTransport.
        deliveryRow = filterHead;
        storageRow = filterKucun;
        pickupRow = filterOrder;
        transportRow = filterTransport;
        super.initView();
    }
}
