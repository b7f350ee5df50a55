/*
 * Connects the local search screen to SearchActivity. onCreate makes its own notifier current and
 * registers on it, sets requestParams and requestManager, calls startRequest and the base
 * onCreate, restores the previous notifier, then inflates activity_search_local. Each
 * setContentView variant notifies viewHelper, which calls onViewChanged. onViewChanged binds the
 * back, search, clear and filter views, the two search inputs and the filter label, attaches click
 * listeners to three of them, and runs initView. The remaining overrides send each super call
 * through UiThreadExecutor so it runs on the main thread.
 */
package com.calretor.allways.slns.dealer.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/*
 * AndroidAnnotations 注解生成的类，勿动
 */
public final class SearchLocalActivity_ extends SearchActivity implements HasViews, OnViewChangedListener {
	/**
	 * This notifier is current while onCreate registers the activity, so the notifyViewChanged
	 * calls in the setContentView overrides reach onViewChanged.
	 */
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The displaced notifier is kept here and restored after super.onCreate. The registration
		// on the next line lands on viewHelper because viewHelper is current at that moment.
		OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// requestParams, requestManager and startRequest are all set up before SearchActivity's
		// onCreate runs.
		requestParams = UiThreadErrorHandler.create(this);
		requestManager = new RestClient(this);
		startRequest();
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewHelper);
		// The view fields are bound only when this call causes onViewChanged to run, after the
		// base onCreate has finished.
		setContentView(R.layout.activity_search_local);
	}

	/**
	 * Each setContentView variant notifies after the layout is installed, so views are rebound
	 * whichever variant sets a layout.
	 */
	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		viewHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewHelper.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		viewHelper.notifyViewChanged(this);
	}

	/**
	 * Returns findViewById's result with an unchecked cast, so an id missing from the layout gives
	 * null.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Views are looked up through the HasViews passed in. An id absent from the layout leaves its
	 * field null, and the EditText and TextView casts throw ClassCastException if the id belongs
	 * to a different kind of view.
	 */
	@Override
	public final void onViewChanged(HasViews hasViews) {
		backButton = hasViews.internalFindViewById(R.id.search_back);
		stockSearchInput = (EditText) hasViews.internalFindViewById(R.id.search_et);
		orderSearchInput = (EditText) hasViews.internalFindViewById(R.id.search_et_bak);
		searchButton = hasViews.internalFindViewById(R.id.search_done);
		clearButton = hasViews.internalFindViewById(R.id.search_delete);
		filterButton = hasViews.internalFindViewById(R.id.filter_layout);
		filterLabel = (TextView) hasViews.internalFindViewById(R.id.search_content);
		// A listener is attached only when its view was found, so a layout without search_back,
		// search_done or search_delete does not fail. filterButton and filterLabel get no listener
		// here.
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					// backButton, searchButton and clearButton all share handleClick, so
					// handleClick has to tell them apart by the view it receives.
					SearchLocalActivity_.this.handleClick(view);
				}
			});
		}
		if (searchButton != null) {
			searchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					SearchLocalActivity_.this.handleClick(view);
				}
			});
		}
		if (clearButton != null) {
			clearButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view) {
					SearchLocalActivity_.this.handleClick(view);
				}
			});
		}
		// initView runs last, after every field is bound and every listener attached, so it sees
		// the finished set of views.
		initView();
	}

	/**
	 * runTask posts the Runnable to the main-thread handler with a 0 ms delay. The super call runs
	 * on the UI thread after the current main-thread work, even when the caller is already on that
	 * thread.
	 */
	@Override
	protected final void showLoadingDialog() {
		// The super call is wrapped in a Runnable and handed to UiThreadExecutor.runTask, as in every
		// override below.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.showLoadingDialog();
			}
		}, 0L);
	}

	@Override
	protected final void hideLoadingDialog() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.hideLoadingDialog();
			}
		}, 0L);
	}

	@Override
	protected final void showEmptyView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.showEmptyView();
			}
		}, 0L);
	}

	@Override
	protected final void hideEmptyView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.hideEmptyView();
			}
		}, 0L);
	}

	@Override
	protected final void showLoadingView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.showLoadingView();
			}
		}, 0L);
	}

	@Override
	protected final void hideLoadingView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.hideLoadingView();
			}
		}, 0L);
	}

	@Override
	protected final void showContentView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.showContentView();
			}
		}, 0L);
	}

	@Override
	protected final void hideContentView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.hideContentView();
			}
		}, 0L);
	}

	/**
	 * title and canback are final so the Runnable can capture them. The queued call uses the
	 * values given at call time.
	 */
	@Override
	public final void setupToolbarTitle(final String title, final boolean canback) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.setupToolbarTitle(title, canback);
			}
		}, 0L);
	}

	@Override
	public final void setupToolbar(final String title, final String rightLabel, final View.OnClickListener rightCallback, final boolean showReturn) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.setupToolbar(title, rightLabel, rightCallback, showReturn);
			}
		}, 0L);
	}

	@Override
	protected final void initToolbar() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.initToolbar();
			}
		}, 0L);
	}

	/**
	 * msg is captured for the queued call, so the toast shows only when the main thread reaches
	 * it.
	 */
	@Override
	public final void showToast(final String msg) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchLocalActivity_.super.showToast(msg);
			}
		}, 0L);
	}
}
