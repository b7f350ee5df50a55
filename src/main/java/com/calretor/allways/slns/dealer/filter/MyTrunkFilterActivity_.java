/*
 * Extends MyTrunkFilterActivity so that its view fields are bound and its clickable views wired
 * whenever a layout is set, and so that chosen methods run on a fixed thread. onCreate makes
 * viewInjector the current notifier, registers this activity on it, builds the request helpers and
 * calls startRequest, then runs super.onCreate, restores the previous notifier and sets the
 * layout. Each setContentView override notifies viewInjector, which calls onViewChanged to look up
 * views, attach handleClick and call initView. View-state and toolbar methods are queued onto the
 * main thread, while fetchFilter, fetchTransportFilter and submitFilter run on a background
 * executor.
 */
package com.calretor.allways.slns.dealer.filter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.EnlargedGridView;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyTrunkFilterActivity_ extends MyTrunkFilterActivity implements HasViews, OnViewChangedListener {
    /**
     * This activity registers itself on this notifier in onCreate. Each setContentView override
     * calls it, so onViewChanged runs against the new layout.
     */
    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewInjector the current notifier and returns the one it replaced,
        // so the registration on the next line lands on viewInjector.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // requestParams and requestManager are assigned before startRequest and before super.onCreate.
        this.requestParams = UiThreadErrorHandler.create(this);
        this.requestManager = new RestClient(this);
        // startRequest runs before super.onCreate and before setContentView, so onViewChanged has
        // not yet assigned any view field when it is called.
        startRequest();
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back does not stop binding for this activity, because the
        // setContentView overrides notify viewInjector directly.
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        // This call reaches the override below, which triggers onViewChanged and, through it,
        // initView.
        setContentView(R.layout.activity_trunk_filter);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is set before notifying so that findViewById in onViewChanged searches the
        // new view hierarchy.
        super.setContentView(layoutResID);
        this.viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same order as the resource variant: attach the view first, then bind the fields.
        super.setContentView(view, params);
        this.viewInjector.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged((HasViews) this);
    }

    /**
     * The cast to T is unchecked. A view of the wrong class shows up as a ClassCastException at
     * the explicit casts in onViewChanged, and an id missing from the layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.animateView = (ImageView) finder.internalFindViewById(R.id.animate_view);
        this.loadingView3 = finder.internalFindViewById(R.id.loadingView);
        this.emptyView3 = finder.internalFindViewById(R.id.emptyView);
        this.container = (HomeScrollView) finder.internalFindViewById(R.id.container);
        this.trunkList = (EnlargedGridView) finder.internalFindViewById(R.id.trunk_list);
        this.carList = (GridView) finder.internalFindViewById(R.id.car_list);
        this.qualityList = (GridView) finder.internalFindViewById(R.id.quality_list);
        this.lockList = (GridView) finder.internalFindViewById(R.id.lock_list);
        this.orderTypeList = (GridView) finder.internalFindViewById(R.id.order_type_list);
        this.filterBrand = (TextView) finder.internalFindViewById(R.id.filter_brand);
        this.filterColor = (TextView) finder.internalFindViewById(R.id.filter_color);
        this.filterYear = (TextView) finder.internalFindViewById(R.id.filter_year);
        this.filterBrandSelect = finder.internalFindViewById(R.id.filter_brand_select);
        this.filterColorSelect = finder.internalFindViewById(R.id.filter_color_select);
        this.enterStartTimeView = finder.internalFindViewById(R.id.enter_start_time);
        this.filterHead = finder.internalFindViewById(R.id.filter_head);
        this.filterKucun = finder.internalFindViewById(R.id.filter_kucun);
        this.filterOrder = finder.internalFindViewById(R.id.filter_order);
        this.filterTransport = finder.internalFindViewById(R.id.filter_transport);
        this.orderStartTimeView = finder.internalFindViewById(R.id.order_start_time);
        this.orderEndTimeView = finder.internalFindViewById(R.id.order_end_time);
        this.tvOrderStartTime = (TextView) finder.internalFindViewById(R.id.tv_order_start_time);
        this.tvOrderEndTime = (TextView) finder.internalFindViewById(R.id.tv_order_end_time);
        this.zitiStartTimeView = finder.internalFindViewById(R.id.ziti_start_time);
        this.zitiEndTimeView = finder.internalFindViewById(R.id.ziti_end_time);
        this.tvZitiStartTime = (TextView) finder.internalFindViewById(R.id.tv_ziti_start_time);
        this.tvZitiEndTime = (TextView) finder.internalFindViewById(R.id.tv_ziti_end_time);
        this.tvEnterStartTime = (TextView) finder.internalFindViewById(R.id.tv_enter_start_time);
        this.tvEnterEndTime = (TextView) finder.internalFindViewById(R.id.tv_enter_end_time);
        this.tvOuterStartTime = (TextView) finder.internalFindViewById(R.id.tv_outer_start_time);
        this.tvOuterEndTime = (TextView) finder.internalFindViewById(R.id.tv_outer_end_time);
        this.enterEndTimeView = finder.internalFindViewById(R.id.enter_end_time);
        this.filterConfirm = finder.internalFindViewById(R.id.filter_confirm);
        this.carStatus = (TextView) finder.internalFindViewById(R.id.car_status);
        this.filterBottom = finder.internalFindViewById(R.id.filter_bottom);
        // These four views are kept only as locals for listener wiring; unlike the others they are
        // not stored in fields.
        View filterReset = finder.internalFindViewById(R.id.filter_reset);
        View filterYearSelect = finder.internalFindViewById(R.id.filter_year_select);
        View outerStartTime = finder.internalFindViewById(R.id.outer_start_time);
        View outerEndTime = finder.internalFindViewById(R.id.outer_end_time);
        // Every clickable view forwards the clicked view to the same handleClick, so telling the
        // views apart is left to that method.
        if (filterReset != null) {
            filterReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (this.filterConfirm != null) {
            this.filterConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (this.filterBrandSelect != null) {
            this.filterBrandSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (this.filterColorSelect != null) {
            this.filterColorSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (filterYearSelect != null) {
            filterYearSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (this.enterStartTimeView != null) {
            this.enterStartTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (this.enterEndTimeView != null) {
            this.enterEndTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (outerStartTime != null) {
            outerStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (outerEndTime != null) {
            outerEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (this.orderStartTimeView != null) {
            this.orderStartTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (this.orderEndTimeView != null) {
            this.orderEndTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (this.zitiStartTimeView != null) {
            this.zitiStartTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        if (this.zitiEndTimeView != null) {
            this.zitiEndTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTrunkFilterActivity_.this.handleClick(view);
                }
            });
        }
        // initView runs last, so every field above is already assigned when it is called. It also
        // runs again on each later setContentView.
        initView();
    }

    @Override
    protected void showLoadingDialog() {
        // UiThreadExecutor.runTask posts the call to the main looper with no delay and returns at
        // once, so the super method runs later even when the caller is already on the main thread.
        // The methods below that use runTask behave the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingDialog() {
        // A show queued before a hide runs first, because both pass through the same main-thread
        // queue in call order.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    protected void showLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.showLoadingView();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.hideLoadingView();
            }
        }, 0L);
    }

    @Override
    protected void showContentView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.showContentView();
            }
        }, 0L);
    }

    @Override
    protected void hideContentView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.hideContentView();
            }
        }, 0L);
    }

    @Override
    public void setupToolbarTitle(final String title, final boolean isCarStatus) {
        // The values passed in are captured by the queued Runnable and used when the task runs on
        // the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.setupToolbarTitle(title, isCarStatus);
            }
        }, 0L);
    }

    @Override
    public void setupToolbar(final String title, final String titleRight, final View.OnClickListener listener, final boolean isHideLine) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.setupToolbar(title, titleRight, listener, isHideLine);
            }
        }, 0L);
    }

    @Override
    protected void initToolbar() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.initToolbar();
            }
        }, 0L);
    }

    @Override
    public void showToast(final String text) {
        // Can be called from any thread; the toast itself is shown from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.showToast(text);
            }
        }, 0L);
    }

    @Override
    void showLoading() {
        // Package-private hooks are routed the same way as the protected ones, so calling them
        // from a background task only queues the work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.showLoading();
            }
        }, 0L);
    }

    @Override
    void showContent() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.showContent();
            }
        }, 0L);
    }

    @Override
    void showEmpty() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.showEmpty();
            }
        }, 0L);
    }

    @Override
    void resetFilter() {
        // resetFilter is queued too, so any field values it changes have not yet changed when this
        // call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.resetFilter();
            }
        }, 0L);
    }

    @Override
    void showProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    void hideProgress() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    void setupAdapters() {
        // setupAdapters is queued, so code that runs right after this call on the same thread
        // still sees the adapters as they were before.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyTrunkFilterActivity_.super.setupAdapters();
            }
        }, 0L);
    }

    @Override
    void fetchFilter() {
        // BackgroundExecutor.execute hands the super method to a worker thread and returns
        // immediately, so callers cannot rely on its effects when this call returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyTrunkFilterActivity_.super.fetchFilter();
                } catch (Throwable e) {
                    // A Throwable from the super method goes to the default uncaught-exception
                    // handler together with the worker thread, so the failure is not lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void fetchTransportFilter() {
        // Runs on a worker thread like fetchFilter and reports any Throwable the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyTrunkFilterActivity_.super.fetchTransportFilter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void submitFilter() {
        // submitFilter likewise returns before the submission has run; anything it updates changes
        // later, on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyTrunkFilterActivity_.super.submitFilter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
