/*
 * Extends LoginTabActivity so that its view, toolbar and toast helpers are queued onto the UI
 * thread through UiThreadExecutor. onCreate installs a private OnViewChangedNotifier, assigns the
 * inherited requestParams and requestManager, and calls startRequest before the superclass
 * onCreate. It then inflates activity_login. Every setContentView overload fires the notifier,
 * which calls onViewChanged to bind the TabLayout tl_login and the ViewPager vp_login and then run
 * initView and initViews. It adds no background tasks and no click handlers of its own.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// 登录
public final class LoginActivity_ extends LoginTabActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives a listener only because onCreate makes it the current notifier while init_ runs.
     * Nothing else registers on it.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    protected final void showLoadingDialog() {
        // The super call is wrapped in a Runnable and passed to UiThreadExecutor.runTask, not
        // run inline. The same pattern repeats for each UI override in this class.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void showLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.showLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.hideLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void showContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.showContentView();
            }
        }, 0L);
    }

    @Override
    protected final void hideContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.hideContentView();
            }
        }, 0L);
    }

    @Override
    public final void setupToolbarTitle(final String title, final boolean showBack) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.setupToolbarTitle(title, showBack);
            }
        }, 0L);
    }

    @Override
    public final void setupToolbar(final String title,
                                   final String rightViewText,
                                   final View.OnClickListener onRightViewClickListener,
                                   final boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.setupToolbar(title, rightViewText,
                        onRightViewClickListener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected final void initToolbar() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.initToolbar();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.showToast(message);
            }
        }, 0L);
    }

    /**
     * Registers this activity on whichever notifier is current, which onCreate arranges to be
     * helper. startRequest runs before super.onCreate and before the layout exists, so tabLayout
     * and viewPager are still null at that point.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.requestParams = UiThreadErrorHandler.create(this);
        this.requestManager = new RestClient(this);
        this.startRequest();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is saved and restored around init_ and super.onCreate, so helper is
        // current only for that window.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.helper);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Inflation comes after the notifier is restored, yet onViewChanged still fires, because
        // the overloads below call helper directly.
        this.setContentView(R.layout.activity_login);
    }

    /**
     * Each overload notifies only after the superclass has installed the content, so lookups in
     * onViewChanged find the new views. Any later setContentView runs initView and initViews
     * again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Neither view is null-checked, and initView and initViews run right after. If tl_login or
        // vp_login is missing from the layout, the field is null when those methods run, and a
        // view of another class fails at the cast.
        this.tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tl_login);
        this.viewPager = (ViewPager) hasViews.internalFindViewById(R.id.vp_login);
        this.initView();
        this.initViews();
    }

    /**
     * Unchecked generic cast. The actual type check is at the explicit TabLayout and ViewPager
     * casts in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
