/*
 * Adds view binding and thread hand-off to the receiver picker. onCreate registers this instance
 * with its own notifier, and onViewCreated fires it. onViewChanged then looks up the three search
 * views before calling initViews, which needs searchLayout. Those view fields and rootView are
 * held from onViewChanged until onDestroyView clears them. loadIncomeList runs on a background
 * thread, and the overrides here repost the callbacks it triggers to the UI thread: the empty
 * view, the list view, the toast and bindSelection.
 */
package com.calretor.allways.slns.dealer.mystock.selectstock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views of {@link SelectReceiverFragment} and runs its loading on a background
 * thread and its view updates on the UI thread.
 */
public final class SelectReceiverFragmentBinder extends SelectReceiverFragment implements HasViews, OnViewChangedListener {
    /**
     * The inflated root; it is null outside the span between onCreateView and onDestroyView.
     */
    private View rootView;
    /**
     * Notifier owned by this instance. onCreate registers this fragment on it, and onViewCreated
     * notifies it.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Makes viewHelper the current notifier so the listener registration below attaches to it.
        // The previous notifier is restored at the end of onCreate.
        OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Both the error handler and the RestClient are built from the hosting activity, so the
        // fragment must be attached when onCreate runs.
        this.apiRequest = UiThreadErrorHandler.create(getActivity());
        this.requestManager = new RestClient(getActivity());
        sendRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewHelper);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null when there is no root view, so lookups before creation or after destruction
        // give null instead of failing.
        return (T) (this.rootView == null ? null : this.rootView.findViewById(id));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only when super returns no view. attachToRoot is false because
        // the container attaches the returned view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_myselectreceiverfayun, container, false);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // The search views are cleared together with the root so none outlive the hierarchy;
        // onViewChanged assigns them again.
        this.searchLayout = null;
        this.searchEditText = null;
        this.searchImage = null;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super so that rootView is set before onViewChanged runs its lookups.
        this.viewHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // These lookups must come before initViews, which sets searchLayout's visibility. A layout
        // without ll_search would leave searchLayout null at that point.
        this.searchLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_search);
        this.searchEditText = (EditText) hasViews.internalFindViewById(R.id.et_search);
        this.searchImage = (ImageView) hasViews.internalFindViewById(R.id.img_search);
        initViews();
    }

    @Override
    protected final void showLoadingDialog() {
        // Posted to the UI thread with no delay, so the base method touches views on the UI thread
        // even when the background load calls it. The wrappers below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void dismissLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.dismissLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    public final void showLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.showLoading();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    protected final void showListView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.showListView();
            }
        }, 0L);
    }

    @Override
    protected final void hideListView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.hideListView();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.showToast(msg);
            }
        }, 0L);
    }

    @Override
    final void bindSelection() {
        // bindSelection is called from the request's success callback. Reposting it keeps the
        // adapter update and the listener setup on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                SelectReceiverFragmentBinder.super.bindSelection();
            }
        }, 0L);
    }

    @Override
    final void loadIncomeList(final int type) {
        // Request setup and sending happen off the UI thread, and loadPage reaches them through
        // this override.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public final void execute() {
                try {
                    SelectReceiverFragmentBinder.super.loadIncomeList(type);
                } catch (Throwable exception) {
                    // A throwable from the load goes to the default uncaught exception handler
                    // instead of being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }
}
