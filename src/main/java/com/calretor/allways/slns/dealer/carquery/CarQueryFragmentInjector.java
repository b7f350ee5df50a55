/*
 * Builds and wires the car-query fragment. onCreateView inflates fragment_car_query unless the
 * superclass already returned a view. onViewCreated fires the fragment's own notifier, and
 * onViewChanged then attaches click listeners that route to handleClick before calling initViews.
 * onCreate sets apiRequest and requestManager and calls sendRequest before super.onCreate. The
 * loading, empty-view, list-view and toast helpers are handed to UiThreadExecutor, so they reach
 * the superclass on the main thread.
 */
package com.calretor.allways.slns.dealer.carquery;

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

/**
 * Inflates the layout, wires the click listeners and runs the base UI methods on the main thread.
 */
public final class CarQueryFragmentInjector extends CarQueryFragment implements HasViews, OnViewChangedListener {
    /**
     * Root view from onCreateView. It is cleared in onDestroyView, so view lookups return null
     * once the view is gone.
     */
    private View contentView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(final Bundle bundle) {
        // The static notifier slot is swapped so that the registration on the next line lands on
        // this fragment's notifier. Restoring previousNotifier at the end leaves the global slot
        // as it was.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.apiRequest = UiThreadErrorHandler.create(getActivity());
        this.requestManager = new RestClient(getActivity());
        this.sendRequest();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final <T extends View> T internalFindViewById(final int n) {
        View view;
        // Lookups before onCreateView or after onDestroyView yield null, which is why
        // onViewChanged null-checks every result.
        if (this.contentView == null) {
            view = null;
        }
        else {
            view = this.contentView.findViewById(n);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller, not here.
        return (T) view;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // A non-null view from the superclass wins, and inflation happens only on null. Inflating
        // with attachToRoot false leaves adding the view to the fragment machinery.
        this.contentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.contentView == null) {
            this.contentView = layoutInflater.inflate(R.layout.fragment_car_query, viewGroup, false);
        }
        return this.contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The notifier fires after super.onViewCreated, so the base class has cached its view
        // fields before listeners are attached and initViews runs.
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(final HasViews hasViews) {
        final View searchInput = hasViews.internalFindViewById(R.id.search_et);
        final View scanIcon = hasViews.internalFindViewById(R.id.iv_scan);
        final View queryButton = hasViews.internalFindViewById(R.id.click_query);
        // Each lookup is checked separately, so a layout missing one of the three ids only skips
        // that listener.
        if (searchInput != null) {
            searchInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    CarQueryFragmentInjector.this.handleClick(view);
                }
            });
        }
        if (scanIcon != null) {
            scanIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    CarQueryFragmentInjector.this.handleClick(view);
                }
            });
        }
        if (queryButton != null) {
            queryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    CarQueryFragmentInjector.this.handleClick(view);
                }
            });
        }
        // initViews runs after all listeners are attached, each time the notifier reports a new
        // view.
        this.initViews();
    }

    @Override
    protected final void showLoadingDialog() {
        // The superclass call is wrapped in a Runnable for UiThreadExecutor with an empty id and
        // zero delay, so it runs on the main thread whichever thread calls it. The other UI
        // helpers below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                CarQueryFragmentInjector.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void dismissLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                CarQueryFragmentInjector.super.dismissLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                CarQueryFragmentInjector.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                CarQueryFragmentInjector.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    public final void showLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                CarQueryFragmentInjector.super.showLoading();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoading() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                CarQueryFragmentInjector.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    protected final void showListView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                CarQueryFragmentInjector.super.showListView();
            }
        }, 0L);
    }

    @Override
    protected final void hideListView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                CarQueryFragmentInjector.super.hideListView();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String s) {
        // The message is captured as a final parameter so the Runnable can pass it to the
        // superclass later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                CarQueryFragmentInjector.super.showToast(s);
            }
        }, 0L);
    }
}
