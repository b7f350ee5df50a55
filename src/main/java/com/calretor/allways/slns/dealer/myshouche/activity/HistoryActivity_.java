/*
 * Binds the history screen's tab strip and pager to the layout, and routes every toolbar, toast
 * and view-state call through the main thread. onCreate assigns the request helpers, starts the
 * request and runs the parent setup with this object's notifier installed, then inflates the
 * layout. Inflating fires notifyViewChanged, which calls onViewChanged to look up the views and
 * build the pager. Each UI override queues its parent method with UiThreadExecutor, so callers on
 * any thread are safe to use it, but the effect always happens later on the main thread.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HistoryActivity_ extends MyShouCheTabActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that holds this activity as its listener once onCreate registers it.
     * Every setContentView overload fires it, so onViewChanged runs again, and the adapter is
     * rebuilt, after each new content view.
     */
    private final OnViewChangedNotifier viewsHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs viewsHelper as the current static notifier and returns the old
        // one, so the registration on the next line lands in viewsHelper; the old notifier is put
        // back once super.onCreate returns.
        OnViewChangedNotifier previousViewsHelper = OnViewChangedNotifier.replaceNotifier(viewsHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Both request fields are assigned before startRequest and the parent onCreate run, so
        // neither sees them unset.
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        startRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewsHelper);
        // Inflating after the old notifier is restored still reaches onViewChanged, because the
        // overridden setContentView notifies viewsHelper directly instead of the static current
        // notifier.
        setContentView(R.layout.activity_history);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewsHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        viewsHelper.notifyViewChanged((HasViews) this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type for an id surfaces as a ClassCastException at the
        // caller's cast, and an id absent from the layout yields null.
        return (T) findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews view) {
        // Both ids must exist in activity_history; otherwise viewPager stays null and setAdapter
        // below throws.
        this.tabLayout = ((TabLayout) view.internalFindViewById(R.id.tablayout));
        this.viewPager = ((ViewPager) view.internalFindViewById(R.id.viewpager));
        initView();
        // setupToolbarTitle is overridden below to post to the main thread, so the title is
        // applied only after this method returns.
        setupToolbarTitle("历史收车", true);
        // titles is filled before the adapter is created and attached to the pager; keep this
        // order if the adapter reads it.
        titles = getResources().getStringArray(R.array.tab_short_Title);
        TabPagerAdapter mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mTabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // View.post defers the width change until the tab strip has handled its queued work, which
        // includes the tabs just created by setupWithViewPager.
        this.tabLayout.post(new Runnable() {

            @Override
            public void run() {
                ViewHelper.setLineWidth(tabLayout, 26F);
            }

        }
);
    }

    @Override
    protected final void showLoadingDialog() {
        // Posting with zero delay means the dialog appears only after the current main-thread task
        // finishes, even when this is called on the main thread; every wrapper below behaves the
        // same way.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.showLoadingDialog();
            }

        }
, 0L);
    }

    @Override
    protected final void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.hideLoadingDialog();
            }

        }
, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.showEmptyView();
            }

        }
, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.hideEmptyView();
            }

        }
, 0L);
    }

    @Override
    protected final void showLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.showLoadingView();
            }

        }
, 0L);
    }

    @Override
    protected final void hideLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.hideLoadingView();
            }

        }
, 0L);
    }

    @Override
    protected final void showContentView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.showContentView();
            }

        }
, 0L);
    }

    @Override
    protected final void hideContentView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.hideContentView();
            }

        }
, 0L);
    }

    @Override
    public final void setupToolbarTitle(final String title, final boolean isBack) {
        // Both arguments are captured by the Runnable, and tasks posted with equal delay run in
        // posting order, so when calls come in quick succession the last title set wins.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.setupToolbarTitle(title, isBack);
            }

        }
, 0L);
    }

    @Override
    public final void setupToolbar(final String title, final String tvRight, final View.OnClickListener rightClick, final boolean isBack) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.setupToolbar(title, tvRight, rightClick, isBack);
            }

        }
, 0L);
    }

    @Override
    protected final void initToolbar() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.initToolbar();
            }

        }
, 0L);
    }

    /**
     * The toast shows whenever the queued task runs, which may be after the calling thread has
     * moved on.
     */
    @Override
    public final void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                HistoryActivity_.super.showToast(msg);
            }

        }
, 0L);
    }

}
