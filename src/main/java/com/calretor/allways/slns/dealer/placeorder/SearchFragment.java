/*
 * VIN search screen that hosts a StockListFragment child and forwards searches to it. onCreate
 * adds the child, onViewCreated binds the input and buttons, and initViews, which needs those
 * bindings, wires the keyboard action and the clear-button visibility. onButtonClick handles the
 * done and delete buttons, and a valid search is passed on to the child's searchByVin. newInstance
 * returns the PlaceOrderFragment subclass, which routes its button clicks here.
 */
package com.calretor.allways.slns.dealer.placeorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.mystock.selectstock.StockListFragment;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;

public class SearchFragment
		extends FragmentBase
{
	/**
	 * Typed as FragmentBase but cast to StockListFragment in onButtonClick, so it must hold that
	 * type.
	 */
	protected FragmentBase stockFragment = null;
	boolean searchRequested = false;
	EditText searchInput;
	TextView searchContentView;
	View searchButton;
	View deleteButton;
	View filterLayout;

	public static SearchFragment newInstance()
	{
		Bundle args = new Bundle();
		// The subclass is returned because it supplies the button wiring and the initViews call.
		PlaceOrderFragment fragment = new PlaceOrderFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		searchInput = (EditText) view.findViewById(R.id.search_et);
		searchButton = view.findViewById(R.id.search_done);
		deleteButton = view.findViewById(R.id.search_delete);
		filterLayout = view.findViewById(R.id.filter_layout);
		searchContentView = (TextView) view.findViewById(R.id.search_content);
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		stockFragment = StockListFragment.newInstance("0");
		// Tagged with its simple class name inside R.id.container; commit is asynchronous, so the
		// child is not attached on return.
		transaction.add(R.id.container, stockFragment, stockFragment.getClass().getSimpleName());
		transaction.commit();
	}

	@Override protected final void initViews()
	{
		super.initViews();
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
			{
				// Any editor action, including a keyboard done or search key, triggers the search;
				// returning false lets default handling continue.
				searchButton.performClick();
				return false;
			}
		});
		searchInput.addTextChangedListener(new TextWatcher()
		{
			@Override public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

			@Override public final void afterTextChanged(Editable editable)
			{
				// Empty text hides the delete button and any text shows it, so it tracks the
				// input.
				if (StringUtils.isNullOrEmpty(searchInput.getText().toString()))
				{
					deleteButton.setVisibility(View.GONE);
				}
				else
				{
					deleteButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	final void onButtonClick(View view)
	{
		switch (view.getId())
		{
			case R.id.search_delete:
				// Clearing triggers afterTextChanged, which hides the delete button again.
				searchInput.setText("");
				searchInput.setHint("请输入VIN码");
				break;
			case R.id.search_done:
			{
				// The keyboard is hidden even when the input turns out to be empty.
				KeyboardUtils.hideSoftInput(ApplicationContext.getInstance(), view);
				// Empty input shows the same prompt used as the hint and starts no search.
				if (StringUtils.isNullOrEmpty(searchInput.getText().toString()) )
				{
					showToast("请输入VIN码");
					return;
				}

				searchRequested = true;

				// The null check skips the search when the child was never created.
				if (null != stockFragment)
				{
					String vin = searchInput.getText().toString();
					((StockListFragment)stockFragment).searchByVin(vin);
				}
				break;
			}
		}
	}
}
