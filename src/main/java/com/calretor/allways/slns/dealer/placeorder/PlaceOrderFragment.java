/*
 * Concrete search screen that binds its views through the AndroidAnnotations view-change notifier
 * and forces UI updates onto the UI thread. onCreate installs its own notifier while registering
 * itself and running super.onCreate, creates the request helpers and sends the first request. Once
 * the view exists, onViewCreated fires onViewChanged, which attaches the search buttons to
 * onButtonClick and then calls initViews. Each UI helper override hands the matching superclass
 * call to UiThreadExecutor with zero delay, so the superclass code runs on the UI thread.
 */
package com.calretor.allways.slns.dealer.placeorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlaceOrderFragment
		extends SearchFragment
		implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{
	private View rootView;
	/**
	 * Collects the listeners registered during onCreate and notifies them once the view is
	 * created.
	 */
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	@Override public final void onCreate(Bundle bundle)
	{
		// Swapping in this fragment's notifier makes registerOnViewChangedListener attach here;
		// the previous one is restored after super.onCreate.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewNotifier);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		apiRequest = com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler.create(getActivity());
		requestManager = new com.calretor.allways.slns.dealer.rest.RestClient(getActivity());
		// Runs before super.onCreate, which is where SearchFragment adds the stock list child.
		sendRequest();
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override public final <T extends View> T internalFindViewById(int id)
	{
		// Null before onCreateView and after onDestroyView, so lookups then return null instead of
		// throwing.
		return (T) (this.rootView == null ? null : this.rootView.findViewById(id));
	}

	@Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A layout from the superclass wins; fragment_my_place_order is inflated only when it
		// returns null.
		this.rootView = super.onCreateView(inflater, container, savedInstanceState);
		if (this.rootView == null)
		{
			this.rootView = inflater.inflate(R.layout.fragment_my_place_order, container, false);
		}
		return this.rootView;
	}

	@Override public final void onDestroyView()
	{
		super.onDestroyView();
		// Dropped so the old view is not held and later lookups return null.
		this.rootView = null;
	}

	@Override public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		// super runs first so SearchFragment binds searchInput and the buttons before initViews
		// uses them.
		super.onViewCreated(view, savedInstanceState);
		this.viewNotifier.notifyViewChanged(this);
	}

	@Override public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews)
	{
		View done = hasViews.internalFindViewById(R.id.search_done);
		View delete = hasViews.internalFindViewById(R.id.search_delete);
		// Null checks keep layouts without these buttons from failing.
		if (done != null)
		{
			done.setOnClickListener(new View.OnClickListener()
			{
				@Override public final void onClick(View view)
				{
					onButtonClick(view);
				}
			});
		}
		if (delete != null)
		{
			delete.setOnClickListener(new View.OnClickListener()
			{
				@Override public final void onClick(View view)
				{
					onButtonClick(view);
				}
			});
		}
		// Called last, after listeners are set and SearchFragment's view fields are bound.
		this.initViews();
	}

	@Override protected final void showLoadingDialog()
	{
		// The empty id and zero delay pass the superclass call straight to UiThreadExecutor; every
		// override below repeats this pattern.
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public final void run()
			{
				PlaceOrderFragment.super.showLoadingDialog();
			}
		}, 0L);
	}

	@Override protected final void dismissLoadingDialog()
	{
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public final void run()
			{
				PlaceOrderFragment.super.dismissLoadingDialog();
			}
		}, 0L);
	}

	@Override protected final void showEmptyView()
	{
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public final void run()
			{
				PlaceOrderFragment.super.showEmptyView();
			}
		}, 0L);
	}

	@Override protected final void hideEmptyView()
	{
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public final void run()
			{
				PlaceOrderFragment.super.hideEmptyView();
			}
		}, 0L);
	}

	@Override public final void showLoading()
	{
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public final void run()
			{
				PlaceOrderFragment.super.showLoading();
			}
		}, 0L);
	}

	@Override protected final void hideLoading()
	{
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public final void run()
			{
				PlaceOrderFragment.super.hideLoading();
			}
		}, 0L);
	}

	@Override protected final void showListView()
	{
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public final void run()
			{
				PlaceOrderFragment.super.showListView();
			}
		}, 0L);
	}

	@Override
	protected final void hideListView()
	{
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public final void run()
			{
				PlaceOrderFragment.super.hideListView();
			}
		}, 0L);
	}

	/**
	 * message is final so the anonymous Runnable can capture it.
	 */
	@Override public final void showToast(final String message)
	{
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable()
		{
			@Override
			public final void run()
			{
				PlaceOrderFragment.super.showToast(message);
			}
		}, 0L);
	}
}
