/*
 * Adds view and request wiring to the vehicle list fragment and runs its UI updates through the
 * UI-thread executor. onCreate sets apiRequest and requestManager and calls sendRequest with this
 * fragment's own notifier installed, so the fragment registers as its own view listener.
 * onCreateView keeps the base view or inflates fragment_shouche_history. onViewCreated then fires
 * the notifier, which calls onViewChanged and so runs initViews once the view exists.
 */
package com.calretor.allways.slns.dealer.myshouche.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShouCheListFragmentInjected extends ShouCheListFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced; registering while holder is current
        // attaches this fragment to holder, and restoring the previous one afterwards keeps later
        // registrations off it.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
        // Both are set before sendRequest and the base onCreate, so either may use them.
        apiRequest = UiThreadErrorHandler.getInstance(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestManager = new RestClient(getActivity());
        sendRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller.
        return (T) findViewById(id);
    }

    public final View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, parent, savedInstanceState);
        if (this.rootView == null) {
            // Inflated only when the base returned no view; attachToRoot is false because the
            // fragment manager adds the view to its container.
            this.rootView = inflater.inflate(R.layout.fragment_shouche_history, parent, false);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes findViewById return null and stops this fragment holding a
        // destroyed view.
        this.rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated, so initViews sees a finished view, and runs again
        // each time the view is recreated.
        this.holder.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.initViews();
    }

    /**
     * This and each UI override below wrap the base call in a Runnable and pass it to
     * UiThreadExecutor.runTask with an empty id. The base method runs only inside that
     * Runnable.
     */
    @Override
    protected final void showLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheListFragmentInjected.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void dismissLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheListFragmentInjected.super.dismissLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheListFragmentInjected.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheListFragmentInjected.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    public final void showLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheListFragmentInjected.super.showLoading();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheListFragmentInjected.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    protected final void showListView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheListFragmentInjected.super.showListView();
            }
        }, 0L);
    }

    @Override
    protected final void hideListView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheListFragmentInjected.super.hideListView();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String msg) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                // msg is final so the Runnable can capture it.
                ShouCheListFragmentInjected.super.showToast(msg);
            }
        }, 0L);
    }
}
