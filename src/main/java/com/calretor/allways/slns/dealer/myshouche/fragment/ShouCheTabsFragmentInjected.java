/*
 * Adds view wiring to the tab fragment and builds its pager each time the view is created. After
 * the base onViewCreated has found the tab bar and pager, onViewChanged binds the header clicks,
 * loads the titles, makes a fresh two-slot fragments array and sets a TabPagerAdapter on the child
 * fragment manager. For one or two titles it then resizes the tabs through private TabLayout
 * fields. Finally it asks the first page to refresh if that page is already present, and UI
 * methods run through the UI-thread executor as in the list fragment.
 */
package com.calretor.allways.slns.dealer.myshouche.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.lang.reflect.Field;

public final class ShouCheTabsFragmentInjected extends ShouCheTabsFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier holder = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // As in the list fragment, this fragment registers on holder while it is current, and the
        // previous notifier is put back after the base onCreate.
        OnViewChangedNotifier previousHolder = OnViewChangedNotifier.replaceNotifier(holder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.apiRequest = UiThreadErrorHandler.getInstance(getActivity());
        this.requestManager = new RestClient(getActivity());
        sendRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHolder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type fails with ClassCastException at the caller.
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
            // Inflated only when the base returned no view.
            this.rootView = inflater.inflate(R.layout.fragment_shou_che_base, parent, false);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Keeps findViewById from returning views of a destroyed hierarchy.
        this.rootView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base has found tabLayout and viewPager, which onViewChanged needs.
        this.holder.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews host) {
        // One listener serves both header views; onHeaderClick tells them apart by id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ShouCheTabsFragmentInjected.this.onHeaderClick(v);
            }
        };
        View view = host.internalFindViewById(R.id.iv_arrow_left);
        // Each view is bound only if the layout has it.
        if (view != null) {
            view.setOnClickListener(listener);
        }
        view = host.internalFindViewById(R.id.iv_history);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        // Runs before the pager is set up.
        this.initViews();
        tabTitles = getResources().getStringArray(R.array.tab_short_Title);
        // A new array on every view creation drops page references from the old view;
        // instantiateItem fills it again. Two slots match the two pages getItem can build.
        fragments = new IncomeVehicleFragment[2];
        // The child manager scopes the pages to this fragment, so they are found again when the
        // view is rebuilt.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The tab bar gets one tab per adapter page, labelled with its page title.
        tabLayout.setupWithViewPager(viewPager);

        // Resize the tabs through the support TabLayout's private fields
        if (tabTitles != null && tabTitles.length <= 2) {
            // Both field names are private to the support TabLayout; if either is missing or has
            // another type, the catch below leaves the tabs as built.
            Class<?> tabClass = tabLayout.getClass();
            try {
                Field stripField = tabClass.getDeclaredField("slidingTabIndicator");
                stripField.setAccessible(true);
                LinearLayout tabStrip = (LinearLayout) stripField.get(tabLayout);
                Field textSizeField = tabClass.getDeclaredField("tabTextSize");
                textSizeField.setAccessible(true);
                float textSize = (Float) textSizeField.get(tabLayout);
                Paint paint = new Paint();
                paint.setTextSize(textSize);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View child = tabStrip.getChildAt(i);
                    // Clearing the background and padding leaves the layout params alone to set
                    // each tab's size.
                    child.setBackground(null);
                    child.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params;
                    if (tabTitles.length == 1) {
                        // A single tab is twice its title's measured width, so a title measuring
                        // 60 px gives 120 px, with 30 dp on each side.
                        int width = (int) (paint.measureText(tabTitles[i]) * 2.0F);
                        params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                        params.leftMargin = KeyboardUtils.dp2px(getContext(), 30.0F);
                        params.rightMargin = KeyboardUtils.dp2px(getContext(), 30.0F);
                    } else {
                        // Two tabs share the strip equally after 50 dp on each side of each. If 50
                        // dp converts to 150 px on a 1080 px strip, the four margins take 600 px
                        // and each tab gets 240 px.
                        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
                        params.leftMargin = KeyboardUtils.dp2px(getContext(), 50.0F);
                        params.rightMargin = KeyboardUtils.dp2px(getContext(), 50.0F);
                    }
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (Exception e) {
                // The failure is only printed, so the screen still shows with its default tabs.
                e.printStackTrace();
            }
        }

        if (fragments != null && fragments.length > 0) {
            // The array was created above, so entry 0 is non-null only if the pager has
            // instantiated page 0 since then. Otherwise this is skipped.
            IncomeVehicleFragment first = fragments[0];
            if (first != null) {
                first.refreshIfEmpty();
            }
        }
    }

    /**
     * Same wrapping as in the list fragment: each UI override passes a Runnable calling the base
     * method to UiThreadExecutor.runTask with an empty id.
     */
    @Override
    protected final void showLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheTabsFragmentInjected.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void dismissLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheTabsFragmentInjected.super.dismissLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheTabsFragmentInjected.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheTabsFragmentInjected.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    public final void showLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheTabsFragmentInjected.super.showLoading();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoading() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheTabsFragmentInjected.super.hideLoading();
            }
        }, 0L);
    }

    @Override
    protected final void showListView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheTabsFragmentInjected.super.showListView();
            }
        }, 0L);
    }

    @Override
    protected final void hideListView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheTabsFragmentInjected.super.hideListView();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String msg) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public final void run() {
                ShouCheTabsFragmentInjected.super.showToast(msg);
            }
        }, 0L);
    }
}
