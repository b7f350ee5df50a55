/*
 * Connects the search-result screen to SearchResultActivity. onCreate makes its own notifier
 * current, sets requestParams and requestManager, calls startRequest and the base onCreate, puts
 * the old notifier back, then inflates activity_search_result. Every setContentView variant
 * notifies viewHelper, which calls onViewChanged and so initView. The loading, empty, content,
 * toolbar and toast overrides only forward to the superclass through UiThreadExecutor, so the work
 * runs on the main thread.
 */
package com.calretor.allways.slns.dealer.search;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
public final class SearchResultActivity_ extends SearchResultActivity implements HasViews, OnViewChangedListener {
	/**
	 * Made current during onCreate so this activity's registration lands on it. Every
	 * setContentView override then uses it to trigger onViewChanged.
	 */
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the previously current notifier, which is restored once
		// super.onCreate returns.
		OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
		// requestParams, requestManager and startRequest are ready before SearchResultActivity's
		// onCreate runs.
		requestParams = UiThreadErrorHandler.create(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		requestManager = new RestClient(this);
		startRequest();
		// The base onCreate runs before any layout is inflated here. Any toolbar or view-state
		// call it makes through the overrides below is queued rather than run inline.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewHelper);
		// Inflating here makes the setContentView override notify viewHelper, which runs initView
		// once the layout exists.
		setContentView(R.layout.activity_search_result);
	}

	/**
	 * Each variant notifies only after the layout is set, so initView runs again whenever a layout
	 * is installed by any of the three overloads.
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
	 * Hands back findViewById's result with an unchecked cast, so a missing id yields null.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * Nothing is bound here; only initView is called.
	 */
	@Override
	public final void onViewChanged(HasViews hasViews) {
		initView();
	}

	/**
	 * runTask posts to the main-thread handler with a 0 ms delay. The super call runs on the UI
	 * thread after the current main-thread work completes, including when the caller is already on
	 * that thread.
	 */
	@Override
	protected final void showLoadingDialog() {
		// The super call goes through a Runnable passed to UiThreadExecutor.runTask instead of being
		// made directly. The same holds for every override below.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.showLoadingDialog();
			}
		}, 0L);
	}

	@Override
	protected final void hideLoadingDialog() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.hideLoadingDialog();
			}
		}, 0L);
	}

	@Override
	protected final void showEmptyView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.showEmptyView();
			}
		}, 0L);
	}

	@Override
	protected final void hideEmptyView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.hideEmptyView();
			}
		}, 0L);
	}

	@Override
	protected final void showLoadingView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.showLoadingView();
			}
		}, 0L);
	}

	@Override
	protected final void hideLoadingView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.hideLoadingView();
			}
		}, 0L);
	}

	@Override
	protected final void showContentView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.showContentView();
			}
		}, 0L);
	}

	@Override
	protected final void hideContentView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.hideContentView();
			}
		}, 0L);
	}

	/**
	 * title and canback are final so the Runnable can capture them, and the queued call sees the
	 * values passed in.
	 */
	@Override
	public final void setupToolbarTitle(final String title, final boolean canback) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.setupToolbarTitle(title, canback);
			}
		}, 0L);
	}

	@Override
	public final void setupToolbar(final String title, final String rightLabel, final View.OnClickListener rightCallback, final boolean showReturn) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.setupToolbar(title, rightLabel, rightCallback, showReturn);
			}
		}, 0L);
	}

	@Override
	protected final void initToolbar() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.initToolbar();
			}
		}, 0L);
	}

	/**
	 * msg is captured for the queued call, so the toast appears when the main thread processes the
	 * task.
	 */
	@Override
	public final void showToast(final String msg) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				SearchResultActivity_.super.showToast(msg);
			}
		}, 0L);
	}
}
