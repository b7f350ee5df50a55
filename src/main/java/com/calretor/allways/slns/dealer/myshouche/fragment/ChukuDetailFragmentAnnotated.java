/*
 * Binds the parent fragment's fields to an inflated layout and shows the records passed in through
 * the arguments. onCreate registers the fragment with its own view-change notifier, sets up the
 * request helpers and sends the request. onCreateView inflates the layout, and onViewCreated fires
 * the notifier, which calls onViewChanged. onViewChanged looks up the views, runs initViews and
 * chooses between the list and the empty layout. The loading, empty, list and toast helpers are
 * overridden so that their parent versions run on the main thread.
 */
package com.calretor.allways.slns.dealer.myshouche.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.EnlargedListView;
import com.calretor.allways.slns.dealer.myshouche.adapter.DamageRecordAdapter;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.utils.LogUtils;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChukuDetailFragmentAnnotated extends ChukuDetailFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    /**
     * This is the per-instance notifier, and onViewChanged is reached only through this object.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle) {
        // Makes this fragment's notifier the static current one so the next line registers with
        // it; the previous notifier is restored at the end so other components being created are
        // not affected.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        // Both inherited request fields are set before sendRequest, which itself runs before
        // super.onCreate.
        this.apiRequest = UiThreadErrorHandler.create(getActivity());
        this.requestManager = new RestClient(getActivity());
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
        // Lookups go through the root view, so they return null before onCreateView and after
        // onDestroyView.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            // The layout is inflated only when the parent made no view; attachToRoot is false
            // because the fragment system attaches the returned view itself.
            this.rootView = inflater.inflate(R.layout.fragment_kuneizhisun, container, false);
        }

        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references keeps the destroyed hierarchy from being held until the
        // next onCreateView.
        this.rootView = null;
        this.recordListView = null;
        this.emptyLayout = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the view source, after rootView has been set.
        this.annotationHelper.notifyViewChanged((HasViews)this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Both lookups go through rootView; an id missing from this layout yields null, and the
        // setVisibility calls below would then throw.
        this.recordListView = (EnlargedListView)hasViews.internalFindViewById(R.id.myListView);
        this.emptyLayout = (LinearLayout)hasViews.internalFindViewById(R.id.ll_noProblem);
        this.initViews();
        // Expects the list stored by newInstance. A null list would throw at isEmpty below.
        this.items = (ArrayList)this.getArguments().getSerializable("listInner");
        String itemsInfo = "啥情况：" + this.items.toString();
        LogUtils.logInfo();
        // An empty list shows only ll_noProblem, otherwise only the list.
        if (this.items.isEmpty()) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.recordListView.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.recordListView.setVisibility(View.VISIBLE);
            // The adapter wraps the same list instance that was read from the arguments.
            this.recordAdapter = new DamageRecordAdapter(this.getContext(), this.items);
            this.recordListView.setAdapter(this.recordAdapter);
        }

    }

    @Override
    protected final void showLoadingDialog() {
        // Posts the parent call to the main thread with no delay so that background-thread code
        // can call it; the effect comes after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ChukuDetailFragmentAnnotated.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void dismissLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ChukuDetailFragmentAnnotated.super.dismissLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ChukuDetailFragmentAnnotated.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ChukuDetailFragmentAnnotated.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    public final void showLoading() {
        // Like the other wrappers, this only queues the call, so code right after it can't rely on
        // the loading view being shown yet.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ChukuDetailFragmentAnnotated.super.showLoading();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ChukuDetailFragmentAnnotated.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    protected final void showListView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ChukuDetailFragmentAnnotated.super.showListView();
            }
        }, 0L);
    }

    @Override
    protected final void hideListView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ChukuDetailFragmentAnnotated.super.hideListView();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String message) {
        // message is final so that the queued runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ChukuDetailFragmentAnnotated.super.showToast(message);
            }
        }, 0L);
    }
}
