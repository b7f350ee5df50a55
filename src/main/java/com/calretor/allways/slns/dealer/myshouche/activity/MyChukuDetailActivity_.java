/*
 * Binds a vehicle detail screen's views and splits the parent's work between threads. loadDetail
 * and confirmDelivery run on background workers, while showing the detail, messages, toasts,
 * toolbar and view-state changes are queued onto the main thread. onCreate assigns the request
 * helpers, starts the request and runs the parent setup with its own notifier installed, then
 * inflates the layout. That inflate calls onViewChanged, which binds the nine views before
 * initView and initData run. Because the two loaders run off the main thread, screen updates from
 * them belong in the overridden show methods, which hop back to the main thread.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.MyBorderTextview;
import com.calretor.allways.slns.dealer.model.shouchebean.MyChukuDetailBean;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyChukuDetailActivity_ extends VehicleDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * Receives this activity as its listener during onCreate; each setContentView overload fires
     * it to rebind views.
     */
    private final OnViewChangedNotifier viewsHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped so that the registration on the next line is
        // stored in viewsHelper; the previous one is restored right after the parent onCreate.
        OnViewChangedNotifier previousViewsHelper = OnViewChangedNotifier.replaceNotifier(viewsHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // requestParams and requestManager are set before startRequest and super.onCreate so both
        // calls find them assigned.
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        startRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewsHelper);
        // This inflate is what triggers onViewChanged; it works after the static notifier is
        // restored because setContentView notifies viewsHelper itself.
        setContentView(R.layout.activity_mychukudetail);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Without this call none of the view fields would be bound and initView and initData would
        // never run.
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
        // The cast is unchecked, so a type mismatch only shows up as a ClassCastException where
        // the result is assigned; an unknown id gives null.
        return (T) findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews view) {
        // Every id must be present in activity_mychukudetail, or the matching field is left null.
        this.logoImage = ((ImageView) view.internalFindViewById(R.id.img_car));
        this.vinText = ((TextView) view.internalFindViewById(R.id.tv_VINNum));
        this.brandText = ((TextView) view.internalFindViewById(R.id.tv_chexing));
        this.colorText = ((TextView) view.internalFindViewById(R.id.tv_color));
        this.repairButton = ((MyBorderTextview) view.internalFindViewById(R.id.tv_xiufu));
        this.tabLayout = ((TabLayout) view.internalFindViewById(R.id.mytablayout));
        this.viewPager = ((ViewPager) view.internalFindViewById(R.id.myViewpage));
        this.handoverLayout = ((LinearLayout) view.internalFindViewById(R.id.ll_bottom));
        this.submitButton = ((TextView) view.internalFindViewById(R.id.tv_querenjiaojie));
        // initView is called before initData, and both run again on any later setContentView call,
        // since every overload fires the notifier.
        initView();
        initData();
    }

    @Override
    protected final void showLoadingDialog() {
        // Queued with zero delay, so even a main-thread caller returns before the dialog is shown;
        // the wrappers below all follow this pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.showLoadingDialog();
            }

        }
, 0L);
    }

    @Override
    protected final void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.hideLoadingDialog();
            }

        }
, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.showEmptyView();
            }

        }
, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.hideEmptyView();
            }

        }
, 0L);
    }

    @Override
    protected final void showLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.showLoadingView();
            }

        }
, 0L);
    }

    @Override
    protected final void hideLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.hideLoadingView();
            }

        }
, 0L);
    }

    @Override
    protected final void showContentView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.showContentView();
            }

        }
, 0L);
    }

    @Override
    protected final void hideContentView() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.hideContentView();
            }

        }
, 0L);
    }

    @Override
    public final void setupToolbarTitle(final String title, final boolean isBack) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.setupToolbarTitle(title, isBack);
            }

        }
, 0L);
    }

    @Override
    public final void setupToolbar(final String title, final String tvRight, final View.OnClickListener rightClick, final boolean isBack) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.setupToolbar(title, tvRight, rightClick, isBack);
            }

        }
, 0L);
    }

    @Override
    protected final void initToolbar() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.initToolbar();
            }

        }
, 0L);
    }

    @Override
    public final void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MyChukuDetailActivity_.super.showToast(msg);
            }

        }
, 0L);
    }

    @Override
    public final void showMessage(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Safe to call from the background loaders, since the parent method runs later on
                // the main thread.
                MyChukuDetailActivity_.super.showMessage(msg);
            }

        }
, 0L);
    }

    @Override
    public final void showVehicleDetail(final MyChukuDetailBean myChukuDetailBean) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // The bean is captured by reference and read only when the queued task runs, so
                // any change made to it in between shows up on screen.
                MyChukuDetailActivity_.super.showVehicleDetail(myChukuDetailBean);
            }

        }
, 0L);
    }

    @Override
    public final void confirmDelivery() {
        // The parent confirmDelivery runs on a worker thread, so this method returns at once and
        // the caller receives neither a result nor an exception.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MyChukuDetailActivity_.super.confirmDelivery();
                } catch (Throwable e) {
                    // Any Throwable from the parent is handed to the default uncaught-exception
                    // handler along with the worker thread, so failures are not lost inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

    @Override
    public final void loadDetail() {
        // Each call queues its own task for the parent loadDetail; because it runs off the main
        // thread, the parent must reach views only through the queued show methods.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MyChukuDetailActivity_.super.loadDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
);
    }

}
