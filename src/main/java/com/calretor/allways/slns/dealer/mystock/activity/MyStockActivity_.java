/*
 * Sets up a stock screen with a TabLayout, a ViewPager, and search and filter icons. onCreate
 * installs this instance's notifier and registers the activity on it, then creates the request
 * helpers and calls startRequest before the parent's onCreate. It restores the previous notifier
 * and sets the layout, which fires onViewChanged. That method binds four views and attaches one
 * shared click handler to the back arrow, filter and search icons, then runs initView followed by
 * initTabs. The inherited toolbar, loading, empty, content and toast helpers are handed to the UI
 * thread executor.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyStockActivity_
    extends MyStockActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared between onCreate, which registers this activity on it, and the setContentView
     * overloads, which fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        // The request helpers are created first because startRequest runs right after, before the
        // parent's onCreate and before any view is bound.
        startRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the old notifier is restored, and it fires onViewChanged through the
        // override below.
        setContentView(R.layout.activity_my_stock);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means the lookups in onViewChanged run against the
        // layout just installed.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A layout lacking any of these ids leaves that field null. The click wiring below checks
        // for null, but initView and initTabs receive the fields as found.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tablayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        searchIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_search));
        filterIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_filter));
        {
            // The back arrow gets no field; it is looked up only to attach its click handler, and
            // is skipped when the layout lacks it.
            View view = hasViews.internalFindViewById(R.id.iv_arrow_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // All three handlers pass the clicked view to the same onCLickListener, so
                        // the view argument is the only thing that tells back, filter and search
                        // clicks apart.
                        onCLickListener(view);
                    }
                });
            }
        }
        if (filterIcon != null) {
            filterIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCLickListener(view);
                }
            });
        }
        if (searchIcon != null) {
            searchIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCLickListener(view);
                }
            });
        }
        // initView runs before initTabs, and both run only after every field above has been
        // assigned.
        initView();
        initTabs();
    }

    // The following overrides run the parent implementation on the UI thread.
    @Override
    protected void showLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    protected void showLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.showLoadingView();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.hideLoadingView();
            }
        }, 0L);
    }

    @Override
    protected void showContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.showContentView();
            }
        }, 0L);
    }

    @Override
    protected void hideContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.hideContentView();
            }
        }, 0L);
    }

    /**
     * The title and flag are captured by the Runnable, so a title set during onViewChanged may
     * appear after that method returns.
     */
    @Override
    public void setupToolbarTitle(final String title, final boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.setupToolbarTitle(title, showReturn);
            }
        }, 0L);
    }

    @Override
    public void setupToolbar(final String title, final String btnTitle, final View.OnClickListener onClickListener, final boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.setupToolbar(title, btnTitle, onClickListener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected void initToolbar() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyStockActivity_.super.initToolbar();
            }
        }, 0L);
    }

    @Override
    public void showToast(final String msg) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The toast is shown when the UI thread runs the task, not when showToast returns.
                MyStockActivity_.super.showToast(msg);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id not in the current layout. The unchecked cast means a mismatched
        // type fails at the caller's cast, as with the TabLayout cast above.
        return (T) findViewById(id);
    }

}
