/*
 * Runs the search screen, which embeds either a stock list or an order list fragment, picked once
 * in onCreate from the isTransport intent extra. initView shows the matching input box and, in
 * order mode only, adds a filter popup that sets filterType. Typing toggles the clear button, and
 * the keyboard's editor action routes to the search button. handleClick checks that the visible
 * input is not empty and then passes the text to currentFragment. In order mode it also passes
 * filterType as the fragment's searchType.
 */
package com.calretor.allways.slns.dealer.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.base.FragmentBase;
import com.calretor.allways.slns.dealer.mystock.selectstock.StockListFragment;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.yunshu_order.fragment.OrderListFragment;

/**
 * The view fields are assigned outside the shown code and must be set before initView runs,
 * because initView uses them without null checks.
 */
public class SearchActivity extends ActivityBase {
    EditText stockSearchInput;
    EditText orderSearchInput;
    View searchButton;
    View clearButton;
    View filterButton;
    TextView filterLabel;
    View backButton;

    /**
     * 1 vin码，2运输单
     */
    int filterType = 1;
    boolean isTransport;
    /**
     * Set to true on every press of the search button, even when the empty-input check then stops
     * the search.
     */
    boolean searchSubmitted = false;
    /**
     * Holds the one fragment added in onCreate. Its runtime type follows isTransport, which is
     * what lets handleClick cast it safely.
     */
    protected FragmentBase currentFragment = null;

    /**
     * Replaced by a new PopupWindow on each filter click; the label listeners dismiss whichever
     * popup this field holds when they fire.
     */
    private PopupWindow filterPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoLoad = false;
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // The fallback is the field's own value, false, so a missing extra gives stock mode.
        isTransport = getIntent().getBooleanExtra("isTransport", isTransport);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The same flag later picks the cast in handleClick, so the two choices stay in step:
        // false gives StockListFragment and true gives OrderListFragment.
        if (!isTransport) {
            currentFragment = StockListFragment.newInstance("");
        } else {
            currentFragment = OrderListFragment.newInstance("");
        }
        // The fragment is tagged with its simple class name, for example "StockListFragment", so
        // it can be looked up by that tag.
        transaction.add(R.id.container, currentFragment, currentFragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    protected final void initView() {
        super.initView();
        if (isTransport) {
            orderSearchInput.setVisibility(View.VISIBLE);
            stockSearchInput.setVisibility(View.GONE);
            stockSearchInput.setHint("请输入搜索内容");
            filterButton.setVisibility(View.VISIBLE);
            //filter
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup layout and both label listeners are rebuilt on each click, so
                    // filterType changes only when the user picks a label.
                    View tipView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.filter_search_layout, null);
                    View vinLabel = tipView.findViewById(R.id.vin_label);
                    View zhisunLabel = tipView.findViewById(R.id.zhisun_label);
                    vinLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filterType = 1;
                            filterLabel.setText("VIN码");
                            orderSearchInput.setHint("请输入VIN码");
                            filterPopup.dismiss();
                        }
                    });
                    zhisunLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            filterType = 2;
                            filterLabel.setText("运输单");
                            orderSearchInput.setHint("请输入运输单");
                            filterPopup.dismiss();
                        }
                    });
                    filterPopup = new PopupWindow(tipView, getResources().getDimensionPixelSize(R.dimen.filter_search_width)
                            , ViewGroup.LayoutParams.WRAP_CONTENT);
                    filterPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
                    filterPopup.setAnimationStyle(R.style.CalendarAnimStyle);
                    filterPopup.setOutsideTouchable(false);
                    // A focusable popup takes input focus, so the back key closes it before it
                    // reaches the activity.
                    filterPopup.setFocusable(true);
                    filterPopup.update();
                    // Anchored under the filter button with no x or y offset.
                    filterPopup.showAsDropDown(filterButton, 0, 0);
                }
            });
        } else {
            orderSearchInput.setVisibility(View.GONE);
            stockSearchInput.setVisibility(View.VISIBLE);
        }
        if (!isTransport) {
            stockSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Fires for any action id and key event. Returning false also lets the editor
                    // run its default action.
                    searchButton.performClick();
                    return false;
                }
            });
            stockSearchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps the clear button visible only while the input has text; clearing the
                    // text from handleClick hides it again through this watcher.
                    if (StringUtils.isNullOrEmpty(stockSearchInput.getText().toString())) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            orderSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    searchButton.performClick();
                    return false;
                }
            });
            orderSearchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (StringUtils.isNullOrEmpty(orderSearchInput.getText().toString())) {
                        clearButton.setVisibility(View.GONE);
                    } else {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Dispatches on the clicked view's id; ids other than the three cases are ignored.
     */
    final void handleClick(View v) {
        switch (v.getId()) {
            case R.id.search_back: {
                finishWithAnimation();
                break;
            }
            // Clears only the input shown for the current mode, then puts back the hint that
            // matches filterType.
            case R.id.search_delete: {
                if (!isTransport) {
                    stockSearchInput.setText("");
                } else {
                    orderSearchInput.setText("");
                }
                if (filterType == 1) {
                    orderSearchInput.setHint("请输入VIN码");
                } else if (filterType == 2) {
                    orderSearchInput.setHint("请输入运输单");
                }
                break;
            }
            case R.id.search_done: {
                searchSubmitted = true;
                // The keyboard is hidden before validation, so it closes even when a toast reports
                // empty input.
                KeyboardUtils.hideSoftInput(this, v);
                if (isTransport) {
                    if (StringUtils.isNullOrEmpty(orderSearchInput.getText().toString())) {
                        if (filterType == 1) {
                            showToast("请输入VIN码");
                        } else if (filterType == 2) {
                            showToast("请输入运输单");
                        }
                        // Leaves the switch early, so no search reaches the fragment while the
                        // input is empty.
                        break;
                    }
                } else {
                    if (StringUtils.isNullOrEmpty(stockSearchInput.getText().toString())) {
                        showToast("请输入VIN码");
                        break;
                    }
                }

                // Stock mode hands the text to searchByVin. Order mode sets the keyword and
                // searchType on the fragment, clears isLoadMore so this counts as a fresh query
                // and not a next page, then calls loadData(false).
                if (this.currentFragment != null) {
                    if (!isTransport) {
                        String vin = stockSearchInput.getText().toString();
                        ((StockListFragment) currentFragment).searchByVin(vin);
                    } else {
                        String vin = orderSearchInput.getText().toString();
                        OrderListFragment orderFragment = (OrderListFragment) currentFragment;
                        orderFragment.searchKeyword = vin;
                        orderFragment.searchType = filterType;
                        orderFragment.isLoadMore = false;
                        orderFragment.loadData(false);
                    }
                }
                break;
            }
        }
    }
}
