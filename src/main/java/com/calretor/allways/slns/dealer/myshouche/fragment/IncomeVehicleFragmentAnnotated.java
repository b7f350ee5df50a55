/*
 * Supplies the view lifecycle for the incoming-vehicle list. onCreate registers the fragment with
 * its own notifier, sets up the request helpers and sends the request before the parent's
 * onCreate. onCreateView inflates fragment_shou_che when the parent gives no view. onViewCreated
 * fires the notifier, whose onViewChanged runs initViews to build the paged list. The loading,
 * empty, list and toast helpers run their parent versions on the main thread.
 */
package com.calretor.allways.slns.dealer.myshouche.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncomeVehicleFragmentAnnotated extends IncomeVehicleFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    /**
     * Only this instance's notifier delivers onViewChanged to the fragment.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle) {
        // Swaps in this fragment's notifier for the registration below and restores the previous
        // one on exit, so the registration does not leak into other components.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        this.apiRequest = UiThreadErrorHandler.create(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        this.requestManager = new RestClient(getActivity());
        // The request helpers are assigned first because sendRequest runs right after them.
        this.sendRequest();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public final View findViewById(int id) {
        // Returns null whenever there is no root view, which is the case before onCreateView and
        // after onDestroyView.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            // The parent's view takes precedence; the layout is inflated without attaching, which
            // is left to the fragment system.
            this.rootView = inflater.inflate(R.layout.fragment_shou_che, container, false);
        }

        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the root so that findViewById stops reaching the destroyed view.
        this.rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that rootView is set, so view lookups made during initViews
        // can resolve.
        this.annotationHelper.notifyViewChanged((HasViews)this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // The list is built only here, so initViews runs once per created view and runs again
        // whenever the view is recreated.
        this.initViews();
    }

    @Override
    protected final void showLoadingDialog() {
        // Queues the parent call on the main thread with zero delay, which lets background code
        // call it; it takes effect only once the queue reaches it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                IncomeVehicleFragmentAnnotated.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void dismissLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                IncomeVehicleFragmentAnnotated.super.dismissLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                IncomeVehicleFragmentAnnotated.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                IncomeVehicleFragmentAnnotated.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    public final void showLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                IncomeVehicleFragmentAnnotated.super.showLoading();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                IncomeVehicleFragmentAnnotated.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    protected final void showListView() {
        // The call is queued even when made from the main thread, so the list is not yet shown
        // when this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                IncomeVehicleFragmentAnnotated.super.showListView();
            }
        }, 0L);
    }

    @Override
    protected final void hideListView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                IncomeVehicleFragmentAnnotated.super.hideListView();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String message) {
        // message is final so that the queued runnable can read it after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                IncomeVehicleFragmentAnnotated.super.showToast(message);
            }
        }, 0L);
    }
}
