/*
 * Extends HomeFragment with the view lookup, click wiring and thread switching its annotations
 * call for. onCreate creates the request client, and onCreateView keeps the inflated root so
 * findViewById can search it. onViewCreated lets the superclass bind its fields, then notifies,
 * which calls onViewChanged. That method attaches the menu listeners, sizes the banner, hooks
 * pull-to-refresh and starts both loads. The UI-facing overrides post the superclass call to the
 * main thread, and loadCounts and loadHomeData run it on a background executor, so callers do not
 * wait for the work.
 */
package com.calretor.allways.slns.dealer.main;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.filter.HomeBean;
import com.calretor.allways.slns.dealer.model.homebean.MyHomeVerchCountBean;
import com.calretor.allways.slns.dealer.pullfresh.HomeScrollView;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragmentWrapper extends HomeFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view from onCreateView. It is null before that and after onDestroyView, and
     * findViewById returns null while it is.
     */
    private View contentView;
    /**
     * Notifier owned by this instance; onCreate installs it only for the duration of its own
     * setup.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's type parameter picks the view type, so a mismatched id and
        // type fails with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Installs this fragment's notifier while setup runs, so the registration below attaches
        // to it, and restores the previous one at the end.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // requestManager has to exist before onViewChanged starts the loads, which call its
        // queryHome and queryHomeVerchCount.
        this.apiRequest = UiThreadErrorHandler.create(this.getActivity());
        this.requestManager = new RestClient(this.getActivity());
        this.sendRequest();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    public final View findViewById(int id) {
        return this.contentView == null ? null : this.contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A root from the superclass is kept. Otherwise fragment_home is inflated without
        // attaching it to the container, since the fragment manager attaches the returned view.
        this.contentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.contentView == null) {
            this.contentView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        }

        return this.contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the root stops findViewById from reaching a destroyed view hierarchy.
        this.contentView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The superclass goes first because it binds banner, scrollView and cubicContainer, which
        // onViewChanged uses below.
        super.onViewCreated(view, bundle);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Each menu view is wired only if the layout has it, and all four send their taps to
        // onMenuClick.
        View stockView = hasViews.internalFindViewById(R.id.tv_mKucun);
        View orderView = hasViews.internalFindViewById(R.id.tv_mDingdan);
        View dataView = hasViews.internalFindViewById(R.id.tv_mShuju);
        View warehouseView = hasViews.internalFindViewById(R.id.tv_mCangku);
        if (stockView != null) {
            stockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeFragmentWrapper.this.onMenuClick(view);
                }
            });
        }

        if (orderView != null) {
            orderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeFragmentWrapper.this.onMenuClick(view);
                }
            });
        }

        if (dataView != null) {
            dataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeFragmentWrapper.this.onMenuClick(view);
                }
            });
        }

        if (warehouseView != null) {
            warehouseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeFragmentWrapper.this.onMenuClick(view);
                }
            });
        }

        this.initViews();
        DisplayMetrics dm = new DisplayMetrics();
        // getActivity() is used without a null check, so this needs the fragment attached, as it
        // is during onViewCreated.
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Banner height is three quarters of the screen width, e.g. 1080 px wide gives (int)(1080
        // * 0.75) = 810 px.
        int bannerHeight = (int) (screenWidth * 0.75D);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, bannerHeight);
        this.banner.setLayoutParams(params);
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.scrollView.setNeedAnimateDown(true);
        // The scroll view gets cubicContainer, bound by the superclass, and a pull callback that
        // calls onRefresh when a pull resets.
        this.scrollView.setCubicContainer(this.cubicContainer);
        this.scrollView.setPullCallBack(new HomeScrollView.PullCallBack() {
            @Override
            public final void onPullReset() {
                HomeFragmentWrapper.this.onRefresh();
            }
        });
        // First load for the view. Both requests start on background threads without the network
        // check that onRefresh makes. onResume also calls loadCounts afterwards, so the counts can
        // be requested twice when the view first appears.
        this.loadHomeData();
        this.loadCounts();
    }

    @Override
    protected final void showLoadingDialog() {
        // Each override below passes the superclass call as a Runnable to
        // UiThreadExecutor.runTask instead of calling it directly. This includes showCounts,
        // showHomeData, finishRefresh, failRefresh and onRefresh, which HomeFragment marks
        // @UiThread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void dismissLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.dismissLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    public final void showLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.showLoading();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    protected final void showListView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.showListView();
            }
        }, 0L);
    }

    @Override
    protected final void hideListView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.hideListView();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String msg) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.showToast(msg);
            }
        }, 0L);
    }

    /**
     * Posted to the main thread because the superclass touches scrollView when offline; the loads
     * it then starts move to the background again.
     */
    @Override
    public final void onRefresh() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.onRefresh();
            }
        }, 0L);
    }

    /**
     * Package-private like the superclass method; the override takes effect because both classes
     * share a package.
     */
    @Override
    final void finishRefresh() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.finishRefresh();
            }
        }, 0L);
    }

    @Override
    final void failRefresh() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.failRefresh();
            }
        }, 0L);
    }

    /**
     * countBean is final so the posted Runnable can capture it; the superclass reads it only when
     * the Runnable runs.
     */
    @Override
    public final void showCounts(final MyHomeVerchCountBean countBean) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.showCounts(countBean);
            }
        }, 0L);
    }

    @Override
    public final void showHomeData(final HomeBean homeBean) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                HomeFragmentWrapper.super.showHomeData(homeBean);
            }
        }, 0L);
    }

    @Override
    public final void loadCounts() {
        // Loading is handed to BackgroundExecutor.execute. Anything thrown by the superclass
        // call, including while building the request, goes to the default uncaught exception
        // handler instead of reaching the caller.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public final void execute() {
                try {
                    HomeFragmentWrapper.super.loadCounts();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }

    /**
     * Runs on the background executor like loadCounts. Its success and failure callbacks reach the
     * UI through the posted finishRefresh, failRefresh and showHomeData.
     */
    @Override
    public final void loadHomeData() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public final void execute() {
                try {
                    HomeFragmentWrapper.super.loadHomeData();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }

            }
        });
    }
}
