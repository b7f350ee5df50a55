/*
 * Concrete OrderListFragment that newInstance creates; it supplies the request objects, the root
 * view and the thread routing. onCreate assigns apiRequest and requestManager and registers this
 * fragment with its own OnViewChangedNotifier. onViewCreated then notifies that notifier, which
 * calls onViewChanged and so initViews once the root view exists. The loading, empty-state, list,
 * toast and result methods run their superclass versions through UiThreadExecutor, and cancelOrder
 * runs through BackgroundExecutor.
 */
package com.calretor.allways.slns.dealer.yunshu_order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderListFragmentWrapper extends OrderListFragment implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Root view kept from onCreateView to onDestroyView; findViewById returns null outside that
     * span.
     */
    private View rootView;
    /**
     * Notifier that holds this fragment as a view-change listener; onViewCreated fires it.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * The request objects are assigned before super.onCreate, so the superclass onCreate and later
     * calls can use apiRequest and requestManager. The listener is registered while
     * injectionHelper is the current notifier, which ties this fragment to it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The value returned here is passed back by the final replaceNotifier call, after super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        this.apiRequest = UiThreadErrorHandler.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
        this.requestManager = new RestClient(getActivity());
        this.sendRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Used by the view-injection interface. The cast is unchecked, so a caller that expects the
     * wrong view type gets a ClassCastException when it uses the result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public final View findViewById(int id) {
        return this.rootView == null?null:this.rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used if it returns one. Otherwise the fragment layout is inflated
        // without attaching it to the container, which the fragment manager does itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_yun_shu_order_fragments, container, false);
        }

        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be collected and makes later
        // lookups return null.
        this.rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after super.onViewCreated triggers onViewChanged, so initViews runs once per
        // created view, with rootView already set.
        this.injectionHelper.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.initViews();
    }

    /**
     * The caller does not wait for the dialog. The superclass call runs on the main thread even
     * when it is requested from a background task.
     */
    @Override
    protected final void showLoadingDialog() {
        // Each UI override hands the superclass call to UiThreadExecutor.runTask as a
        // Runnable, with an empty string as the first argument.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void dismissLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.dismissLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    public final void showLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.showLoading();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    protected final void showListView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.showListView();
            }
        }, 0L);
    }

    @Override
    protected final void hideListView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.hideListView();
            }
        }, 0L);
    }

    /**
     * Routed like the others, so the failure toast in cancelOrder reaches the main thread whatever
     * thread its callback runs on.
     */
    @Override
    public final void showToast(final String msg) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.showToast(msg);
            }
        }, 0L);
    }

    /**
     * An explicit hop to the main thread, so the header total is set there for results delivered
     * from any thread.
     */
    @Override
    final void onResult(final PageDto pageDto) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OrderListFragmentWrapper.super.onResult(pageDto);
            }
        }, 0L);
    }

    /**
     * Building and dispatching the cancel request happen off the main thread, and the dialog's
     * confirm callback returns at once.
     */
    @Override
    public final void cancelOrder() {
        // The superclass request is wrapped in a BackgroundExecutor task. Any Throwable goes to the default
        // uncaught-exception handler instead of propagating to the caller.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    OrderListFragmentWrapper.super.cancelOrder();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }
        });
    }
}
