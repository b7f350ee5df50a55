/*
 * Shows transport orders as status tabs, each tab holding an OrderListFragment built for its
 * status. onCreate sets the request fields, runs the superclass and then sets the layout. Every
 * setContentView reports to this activity's own notifier, which calls onViewChanged. onViewChanged
 * binds the tab layout, pager and icons, attaches one shared click listener, and then runs
 * initView and initTabs in that order.
 */
package com.calretor.allways.slns.dealer.yunshu_order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.StatusTabsActivity;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.yunshu_order.fragment.OrderListFragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 我的订单: one OrderListFragment per transport-order status tab, with the order search and
 * filter icons. Binds the tabs, pager and icons once the layout is set; clicks on the back arrow,
 * filter and search icons all go to onCLickListener.
 */
public final class YunShuOrderActivity_
    extends StatusTabsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier, so setContentView still reports here after the static notifier is
     * restored in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public YunShuOrderActivity_() {
        // Passes the tab title and status arrays, and true, to StatusTabsActivity.
        super(R.array.tab_order_title, R.array.tab_order_status, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this activity's own, so the registration below lands
        // on it. It is put back after super.onCreate so other components keep the notifier they
        // had.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so both fields already exist while the superclass
        // creates.
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, so onViewChanged runs only after the superclass has created and the request
        // fields are set.
        setContentView(R.layout.activity_yunshu_order);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify, so binding, initView and initTabs run again on
        // every call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong type fails only where the caller uses the result.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tablayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        searchIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_search));
        filterIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_filter));
        // A single listener serves the back arrow, filter and search icons; onCLickListener
        // receives the clicked view to tell them apart.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCLickListener(view);
            }
        };
        View backView = hasViews.internalFindViewById(R.id.iv_arrow_left);
        // Each view is null-checked, so a layout without it still binds.
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
        if (filterIcon != null) {
            filterIcon.setOnClickListener(listener);
        }
        if (searchIcon != null) {
            searchIcon.setOnClickListener(listener);
        }
        // Runs after the fields above are assigned, so both calls see the bound views.
        initView();
        initTabs();
    }

    @Override
    protected Fragment tabFragment(String status) {
        // Each call makes a new fragment for the given status.
        return OrderListFragment.newInstance(status);
    }
}
