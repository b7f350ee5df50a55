/*
 * Sets up a tabbed screen whose layout holds a TabLayout and a ViewPager showing one
 * receiver-selection fragment built from the "incomeId" intent extra. onCreate installs this
 * instance's view-change notifier, creates the request helpers and runs startRequest before the
 * parent's onCreate. It then restores the previous notifier and sets the layout, which fires
 * onViewChanged to look up the views, build the fragment and adapter and link the tabs. The
 * inherited toolbar, loading, empty, content and toast helpers are routed through the UI thread
 * executor, so they can be called from a background thread.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.mystock.selectstock.SelectReceiverFragment;
import com.calretor.allways.slns.dealer.mystock.selectstock.SelectReceiverFragmentBinder;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MySelectReceiverFaYunActivity_
    extends CompanyStaffTabActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance: onCreate makes it the current static notifier just long enough to
     * register this activity, and every setContentView overload fires it afterwards.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be put back later. The
        // static registration on the next line attaches this activity to whichever notifier is
        // current, so the swap has to come first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both request helpers are assigned before startRequest and super.onCreate run, so those
        // calls already see them set.
        requestParams = UiThreadErrorHandler.create(this);
        requestManager = new RestClient(this);
        startRequest();
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back means later registrations by other code go there, not
        // onto this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so all view setup happens only after the notifier has
        // been restored.
        setContentView(R.layout.activity_myselectreceiverfayun);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the parent has installed the view lets onViewChanged find the new children;
        // the two overloads below work the same way.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks these ids, the fields stay null and the setAdapter call below throws
        // NullPointerException.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.mytablayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.myViewpage));
        initView();
        // setupToolbarTitle is overridden below to go through the UI thread executor, so the title
        // may be applied after this method returns.
        setupToolbarTitle("\u9009\u62e9\u6536\u8d27\u4eba", true);
        // Without the extra, getIntExtra returns the default -1, so the fragment is still built,
        // with -1.
        incomeId = getIntent().getIntExtra("incomeId", -1);
        SelectReceiverFragment fragment = SelectReceiverFragmentBinder.newInstance(incomeId);
        // onViewChanged runs on each setContentView call, so a second call appends another
        // fragment to the same list.
        fragments.add(fragment);
        pagerAdapter = new ReceiverPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds its tabs from the adapter, so the adapter must be attached
        // first, as on the line above.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // ViewPager clamps an out-of-range index to the adapter's last page.
        viewPager.setCurrentItem(currentItem);
    }

    // The following overrides run the parent implementation on the UI thread.
    @Override
    protected void showLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    protected void showLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.showLoadingView();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.hideLoadingView();
            }
        }, 0L);
    }

    @Override
    protected void showContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.showContentView();
            }
        }, 0L);
    }

    @Override
    protected void hideContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.hideContentView();
            }
        }, 0L);
    }

    /**
     * The parameters are final because the Runnable captures them; it reads them when the task
     * runs, not when this method is called.
     */
    @Override
    public void setupToolbarTitle(final String title, final boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.setupToolbarTitle(title, showReturn);
            }
        }, 0L);
    }

    @Override
    public void setupToolbar(final String title, final String btnTitle, final View.OnClickListener onClickListener, final boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.setupToolbar(title, btnTitle, onClickListener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected void initToolbar() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.initToolbar();
            }
        }, 0L);
    }

    @Override
    public void showToast(final String msg) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverFaYunActivity_.super.showToast(msg);
            }
        }, 0L);
    }

    /**
     * The cast is unchecked, so a view of the wrong class surfaces as ClassCastException at the
     * caller's cast. An id that is not in the layout returns null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
