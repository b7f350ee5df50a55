/*
 * Connects the filter-result screen to its superclass. onCreate makes its own view-change notifier
 * current, sets requestParams and requestManager, calls startRequest and the base onCreate, then
 * inflates activity_filter_result. Each setContentView variant reports the new layout, so
 * onViewChanged runs initView. The loading, empty, content, toolbar and toast methods are
 * overridden only to route each super call through UiThreadExecutor, so the real work happens on
 * the main thread.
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
public final class FilterResultActivity_ extends FilterResultBaseActivity implements HasViews, OnViewChangedListener {
	/**
	 * onCreate makes this notifier current and this activity registers itself on it, so every
	 * notifyViewChanged call below reaches onViewChanged.
	 */
	private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the notifier it displaced. That notifier is put back after
		// super.onCreate, so the registration just below lands on viewHelper.
		OnViewChangedNotifier previousViewHelper = OnViewChangedNotifier.replaceNotifier(viewHelper);
		// requestParams, requestManager and startRequest are all in place before super.onCreate
		// runs.
		requestParams = UiThreadErrorHandler.create(this);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		requestManager = new RestClient(this);
		startRequest();
		// The base onCreate reads the Intent extras, adds the list fragment and calls its
		// loadPage. Its setupToolbarTitle call reaches the override below, so it is queued rather
		// than run inline.
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousViewHelper);
		// The layout is inflated only after the base onCreate. The setContentView override then
		// notifies viewHelper, which calls onViewChanged and thus initView.
		setContentView(R.layout.activity_filter_result);
	}

	/**
	 * Each setContentView variant notifies only after the layout is installed, so onViewChanged
	 * also runs for layouts set later, not just the one set in onCreate.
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
	 * Lookup used by code that holds this activity as HasViews. It returns whatever findViewById
	 * gives, including null for an id missing from the layout, with an unchecked cast to the
	 * caller's type.
	 */
	@Override
	public <T extends View> T internalFindViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * No fields are bound here; only initView is called, unlike the local search screen, which
	 * binds its views first.
	 */
	@Override
	public final void onViewChanged(HasViews hasViews) {
		initView();
	}

	/**
	 * runTask posts the Runnable to the main-thread handler with a 0 ms delay. The super call
	 * therefore runs on the UI thread once the current main-thread work finishes, even if the
	 * caller is already on that thread.
	 */
	@Override
	protected final void showLoadingDialog() {
		// The super call is wrapped in a Runnable and handed to UiThreadExecutor.runTask instead of
		// being made directly. The same pattern holds for every override below.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.showLoadingDialog();
			}
		}, 0L);
	}

	@Override
	protected final void hideLoadingDialog() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.hideLoadingDialog();
			}
		}, 0L);
	}

	@Override
	protected final void showEmptyView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.showEmptyView();
			}
		}, 0L);
	}

	@Override
	protected final void hideEmptyView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.hideEmptyView();
			}
		}, 0L);
	}

	@Override
	protected final void showLoadingView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.showLoadingView();
			}
		}, 0L);
	}

	@Override
	protected final void hideLoadingView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.hideLoadingView();
			}
		}, 0L);
	}

	@Override
	protected final void showContentView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.showContentView();
			}
		}, 0L);
	}

	@Override
	protected final void hideContentView() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.hideContentView();
			}
		}, 0L);
	}

	/**
	 * title and canback are final so the Runnable can capture them, and the deferred call uses the
	 * values passed in at call time.
	 */
	@Override
	public final void setupToolbarTitle(final String title, final boolean canback) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.setupToolbarTitle(title, canback);
			}
		}, 0L);
	}

	@Override
	public final void setupToolbar(final String title, final String rightLabel, final View.OnClickListener rightCallback, final boolean showReturn) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.setupToolbar(title, rightLabel, rightCallback, showReturn);
			}
		}, 0L);
	}

	@Override
	protected final void initToolbar() {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.initToolbar();
			}
		}, 0L);
	}

	/**
	 * msg is captured the same way, and the toast appears only when the main thread reaches the
	 * queued task.
	 */
	@Override
	public final void showToast(final String msg) {
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public final void run() {
				FilterResultActivity_.super.showToast(msg);
			}
		}, 0L);
	}
}
