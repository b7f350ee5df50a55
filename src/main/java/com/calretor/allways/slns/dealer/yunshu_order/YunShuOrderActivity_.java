package com.calretor.allways.slns.dealer.yunshu_order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.filter.MyTrunkFilterActivity_;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.search.SearchLocalActivity_;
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
    extends ActivityBase
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView searchIcon;
    ImageView filterIcon;

    /**
     * The tab titles and the status each tab sends, index for index.
     */
    String[] titles;
    String[] statusTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_yunshu_order);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tablayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        searchIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_search));
        filterIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_filter));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCLickListener(view);
            }
        };
        View backView = hasViews.internalFindViewById(R.id.iv_arrow_left);
        if (backView != null) {
            backView.setOnClickListener(listener);
        }
        if (filterIcon != null) {
            filterIcon.setOnClickListener(listener);
        }
        if (searchIcon != null) {
            searchIcon.setOnClickListener(listener);
        }
        initView();
        initTabs();
    }

    void initTabs() {
        titles = getResources().getStringArray(R.array.tab_order_title);
        statusTypes = getResources().getStringArray(R.array.tab_order_status);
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
                // the transport-order search: SearchActivity in transport mode
                Intent searchIntent = new Intent(this, SearchLocalActivity_.class);
                searchIntent.putExtra("isTransport", true);
                startActivity(searchIntent);
                break;
            case R.id.iv_filter:
                Intent filterIntent = new Intent(this, MyTrunkFilterActivity_.class);
                filterIntent.putExtra("isTransport", true);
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
            return OrderListFragment.newInstance(statusTypes[position]);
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
