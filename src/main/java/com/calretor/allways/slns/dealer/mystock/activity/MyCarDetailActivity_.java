/*
 * Wires the vehicle detail screen to its layout and runs the inherited screen logic on the right
 * threads. onCreate swaps in this activity's own view-change notifier, creates the request helpers
 * and then sets the layout, and setting the layout fires onViewChanged. onViewChanged binds every
 * widget field, attaches click handlers, sizes the banner, reads the vehicle id from the intent
 * and starts loading the details. Each overridden UI method queues the inherited version on the
 * main thread. The loading, cancel and lock methods run the inherited version on a background
 * executor.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.stockbean.CarDetailBean;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Marked final and implements both view interfaces, so it supplies view lookup (HasViews) and
 * receives the notification once a content view exists (OnViewChangedListener).
 */
public final class MyCarDetailActivity_ extends VehicleDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; each setContentView overload reports to it, and onCreate
     * registers this activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier =
            new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one and keeps the previous one, so that any
        // listener registered during the next steps attaches here.
        OnViewChangedNotifier contextSaved_ = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier);
        // Registering before setContentView is required; otherwise the notification from the
        // layout would reach no listener and no field would be bound.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        requestParams = UiThreadErrorHandler.create(
                this);
        requestManager = new RestClient(
                this);
        // Runs while this activity's notifier is still the current one, after both request helpers
        // exist.
        startRequest();
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so registrations made later do not
        // attach to this activity.
        OnViewChangedNotifier.replaceNotifier(contextSaved_);
        // Setting the layout last triggers onViewChanged, which binds the views and starts the
        // detail load.
        setContentView(
                R.layout.activity_mycardetail);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is attached so that internalFindViewById can find the views;
        // the other two overloads do the same so every way of setting content triggers binding.
        onViewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void onViewChanged(HasViews findViewById) {
        // Each lookup returns null if the layout lacks the id, and a view of the wrong type fails
        // at the cast.
        pullScrollView = (HomeScrollView) findViewById.internalFindViewById(R.id.scrollview);
        banner = (ConvenientBanner) findViewById.internalFindViewById(R.id.myConvenientBanner);
        headerView = findViewById.internalFindViewById(R.id.pull_cubic_container);
        backImage = (ImageView) findViewById.internalFindViewById(R.id.img_back);
        qualityImage = (ImageView) findViewById.internalFindViewById(R.id.img_zhixun);
        contactLayout = (LinearLayout) findViewById.internalFindViewById(R.id.tv_phone);
        lockLayout = (LinearLayout) findViewById.internalFindViewById(R.id.ll_lock);
        editButton = (TextView) findViewById.internalFindViewById(R.id.tv_editor);
        orderButton = (TextView) findViewById.internalFindViewById(R.id.tv_order);
        statusImage = (ImageView) findViewById.internalFindViewById(R.id.img_carState);
        warehouseView = (TextView) findViewById.internalFindViewById(R.id.tv_mCangkuName);
        vinView = (TextView) findViewById.internalFindViewById(R.id.tv_VINNum);
        customerView = (TextView) findViewById.internalFindViewById(R.id.tv_kehuName);
        locationView = (TextView) findViewById.internalFindViewById(R.id.tv_kuwei);
        createTimeView = (TextView) findViewById.internalFindViewById(R.id.tv_rukuTime);
        createUserView = (TextView) findViewById.internalFindViewById(R.id.tv_caozuoren);
        brandView = (TextView) findViewById.internalFindViewById(R.id.tv_pinpai);
        seriesView = (TextView) findViewById.internalFindViewById(R.id.tv_chexi);
        modelView = (TextView) findViewById.internalFindViewById(R.id.tv_chexing);
        announceYearView = (TextView) findViewById.internalFindViewById(R.id.tv_nianfen);
        standardColorView = (TextView) findViewById.internalFindViewById(R.id.tv_color);
        commentView = (TextView) findViewById.internalFindViewById(R.id.tv_beizhu);
        lockIconView = (ImageView) findViewById.internalFindViewById(R.id.img_lock);
        lockTextView = (TextView) findViewById.internalFindViewById(R.id.tv_lockState);
        manufacturerColorView = (TextView) findViewById.internalFindViewById(R.id.tv_changshangcolor);
        licenseNumberView = (TextView) findViewById.internalFindViewById(R.id.tv_carNum);
        registrationNumberView = (TextView) findViewById.internalFindViewById(R.id.tv_xingshiNum);
        actionLayout = (RelativeLayout) findViewById.internalFindViewById(R.id.Rl_cangku);
        detailButton = (TextView) findViewById.internalFindViewById(R.id.tv_shouche);
        // The click targets are null-checked and left without a listener if missing; all six route
        // to the same onClickListener, which tells them apart by the view it receives.
        if (backImage != null) {
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener(view);
                }
            });
        }
        if (lockLayout != null) {
            lockLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener(view);
                }
            });
        }
        if (contactLayout != null) {
            contactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener(view);
                }
            });
        }
        if (editButton != null) {
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener(view);
                }
            });
        }
        if (orderButton != null) {
            orderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener(view);
                }
            });
        }
        if (detailButton != null) {
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickListener(view);
                }
            });
        }
        // Called after all fields are bound so that initView can use them.
        initView();
        // The banner spans the screen width with a height of three quarters of it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height truncates toward zero, e.g. a width of 1081 px gives 810.75, stored as 810.
        // The banner and the scroll view are used without a null check, so the layout must contain
        // both.
        RelativeLayout.LayoutParams bannerParams = new
                RelativeLayout.LayoutParams(dm.widthPixels, (int) (dm.widthPixels*0.75));
        banner.setLayoutParams(bannerParams);
        // Is null when the launching intent has no "vehicleId" extra; it must be set before
        // loadCarDetail below reads it.
        vehicleId = getIntent().getStringExtra("vehicleId");
        pullScrollView.setVerticalScrollBarEnabled(false);
        pullScrollView.setNeedAnimateDown(true);
        pullScrollView.setCubicContainer(headerView);
        // The callback is handed this activity so it can act on the screen when a pull gesture
        // completes.
        pullScrollView.setPullCallBack(new PullResetCallback(this));
        // Starts the first fetch on a background thread once views and the id are ready.
        loadCarDetail();
    }

    @Override
    protected final void showLoadingDialog() {
        // Queues the inherited method to run on the main thread, so callers on background threads
        // may use it; the remaining UI overrides down to updateStatusView follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void showLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.showLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.hideLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void showContentView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.showContentView();
            }
        }, 0L);
    }

    @Override
    protected final void hideContentView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.hideContentView();
            }
        }, 0L);
    }

    @Override
    public final void setupToolbarTitle(final String title, final boolean showReturn) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.setupToolbarTitle(title, showReturn);
            }
        }, 0L);
    }

    @Override
    public final void setupToolbar(final String title, final String menuText, final View.OnClickListener menuAction, final boolean showReturn) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.setupToolbar(title, menuText, menuAction, showReturn);
            }
        }, 0L);
    }

    @Override
    protected final void initToolbar() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.initToolbar();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.showToast(text);
            }
        }, 0L);
    }

    @Override
    final void stopRefreshing() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.stopRefreshing();
            }
        }, 0L);
    }

    @Override
    final void showRefreshError() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.showRefreshError();
            }
        }, 0L);
    }

    @Override
    public final void showErrorMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.showErrorMessage(message);
            }
        }, 0L);
    }

    @Override
    public final void showLockError(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.showLockError(message);
            }
        }, 0L);
    }

    @Override
    public final void bindCarDetail(final CarDetailBean bean) {
        // The bean is captured as a final parameter and passed unchanged when the queued task runs
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.bindCarDetail(bean);
            }
        }, 0L);
    }

    @Override
    public final void updateStatusView(final String status) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyCarDetailActivity_.super.updateStatusView(status);
            }
        }, 0L);
    }

    @Override
    public final void loadCarDetail() {
        // Runs the inherited load off the main thread; its UI updates go through the overrides
        // above, which move them back to the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyCarDetailActivity_.super.loadCarDetail();
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught-exception handler with the
                    // worker thread, instead of escaping the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public final void cancelOrder() {
        // Cancel and lock changes follow the same background pattern as loading, so the caller
        // returns before the work ends.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyCarDetailActivity_.super.cancelOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public final void changeLockStatus(final String lockType) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The lock type is captured as a final parameter and passed unchanged to the
                    // inherited method on the worker thread.
                    MyCarDetailActivity_.super.changeLockStatus(lockType);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets each caller pick the view type; a mismatch shows up as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

}
