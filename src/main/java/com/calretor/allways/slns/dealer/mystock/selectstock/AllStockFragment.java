/*
 * Adds view binding and thread hand-off to the stock list fragment. onCreate registers this
 * fragment with its own view notifier. onViewCreated later fires that notifier, and onViewChanged
 * then runs initViews once the root view exists. The only view state kept here is rootView:
 * onCreateView sets it, internalFindViewById reads it and onDestroyView clears it. The show/hide
 * methods, showToast and showTotal are reposted to the UI thread, while cancelOrder runs on a
 * background thread; the cancel request's callbacks therefore reach the views through those
 * wrappers.
 */
package com.calretor.allways.slns.dealer.mystock.selectstock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views of {@link StockListFragment} and runs its requests on a background
 * thread and its view updates on the UI thread.
 */
public final class AllStockFragment extends StockListFragment implements HasViews, OnViewChangedListener {
    /**
     * Holds the view returned by onCreateView. It is null before creation and after onDestroyView,
     * so lookups return null at those times.
     */
    private View rootView;
    /**
     * Notifier owned by this instance; it receives the registration made in onCreate and is
     * notified in onViewCreated.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own so the registration below lands
        // on viewHelper. The previous notifier is put back at the end, so other code keeps its
        // own.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        // The error handler and the RestClient are both built from the hosting activity, so
        // onCreate needs the fragment to be attached.
        this.apiRequest = UiThreadErrorHandler.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        this.requestManager = new RestClient(getActivity());
        sendRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when no view exists yet or it has been destroyed.
        return (T) (this.rootView == null ? null : this.rootView.findViewById(id));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super may already supply a view, and the layout is inflated only when it returns null.
        // attachToRoot is false because the container adds the returned view itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_quanbu, container, false);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the old hierarchy be collected and makes later lookups
        // return null until onCreateView runs again.
        this.rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, when rootView is already set, so initViews works on a
        // complete view tree.
        this.viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // No views are looked up here. initViews builds the page source, and the header is built
        // when initHeader is called.
        initViews();
    }

    @Override
    protected final void showLoadingDialog() {
        // With an empty id and a delay of 0, the call is handed to the UI thread whichever thread
        // called showLoadingDialog. The methods below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void dismissLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.dismissLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    public final void showLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.showLoading();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    protected final void showListView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.showListView();
            }
        }, 0L);
    }

    @Override
    protected final void hideListView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.hideListView();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.showToast(msg);
            }
        }, 0L);
    }

    @Override
    final void showTotal(final PageDto data) {
        // showTotal is called from the page source's onResult. Reposting it here lets the header
        // text be set whatever thread delivers the result.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                AllStockFragment.super.showTotal(data);
            }
        }, 0L);
    }

    @Override
    public final void cancelOrder() {
        // Runs the inherited cancelOrder off the UI thread. Its failure path calls showToast,
        // which goes back to the UI thread through the wrapper above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public final void execute() {
                try {
                    AllStockFragment.super.cancelOrder();
                } catch (Throwable exception) {
                    // Any throwable is passed to the default uncaught exception handler, so a
                    // failure in the request is not lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }
}
