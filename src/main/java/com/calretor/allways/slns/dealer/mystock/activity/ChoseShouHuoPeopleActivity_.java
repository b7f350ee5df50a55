/*
 * Completes ChoseShouHuoPeopleActivity by assigning its REST helpers, binding its views and
 * building a tabbed pager. onCreate assigns restClient and apiService and runs afterInject before
 * the parent's onCreate, then sets activity_chose_shouhuo_people. The setContentView overrides
 * trigger onViewChanged, which binds the tab layout, the pager and the add icon, and sends taps on
 * the back arrow and the add icon to onCLickListener. It then runs initViews, loads the tab titles
 * and links the tabs to a TabPagerAdapter. The progress, error, page-state, title, login and toast
 * methods are passed to the UI thread.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.rest.RestClient;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChoseShouHuoPeopleActivity_
    extends ChoseShouHuoPeopleActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity's listener during onCreate and is notified on every later
     * setContentView call.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener is registered while viewNotifier is current, and the previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The helpers and afterInject come before super.onCreate, so the parent's onCreate can use
        // them.
        restClient = UiThreadErrorHandler.create(this);
        apiService = new RestClient(this);
        afterInject();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the override below. Before this call tabLayout, viewPager
        // and addImageView are null unless the parent set a layout earlier.
        setContentView(R.layout.activity_chose_shouhuo_people);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each later setContentView call reruns onViewChanged. That adds another tab-selected
        // listener and installs a new adapter on top of the existing ones.
        viewNotifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tablayout));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        addImageView = ((ImageView) hasViews.internalFindViewById(R.id.iv_add));
        {
            // The back arrow is looked up without keeping a field. The null check lets layouts
            // without it still bind.
            View view = hasViews.internalFindViewById(R.id.iv_arrow_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Both listeners pass the tapped view to the same onCLickListener, so that
                        // method has to tell the back arrow and the add icon apart by the view it
                        // receives.
                        onCLickListener(view);
                    }


                });
            }
        }
        // Unlike tabLayout and viewPager below, the add icon may be absent; then no listener is
        // set.
        if (addImageView != null) {
            addImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCLickListener(view);
                }


            });
        }
        // initViews runs before tabTitles is filled and before the adapter is set, so it cannot
        // rely on either.
        initViews();
        // tabTitles is filled before the adapter is built, and setupWithViewPager reads the page
        // titles from that adapter a few lines later.
        tabTitles = getResources().getStringArray(R.array.tab_chose_title);
        // tabLayout and viewPager must exist in the layout, because they are used here without
        // null checks.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page at the same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The adapter is given the activity's support fragment manager.
        ChoseShouHuoPeopleActivity.TabPagerAdapter pagerAdapter = new ChoseShouHuoPeopleActivity.TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tab and page
        // selection in step from then on.
        tabLayout.setupWithViewPager(viewPager);
        // Selects the first tab once the tab layout has been laid out
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // getTabAt returns null when there are no tabs, for example when the adapter has
                // no pages, so the check skips the selection in that case.
                TabLayout.Tab firstTab = tabLayout.getTabAt(0);
                if (firstTab != null) {
                    firstTab.select();
                }
            }
        });
    }

    // The following overrides run the inherited implementation on the UI thread
    @Override
    protected void showProgress() {
        // The parent call is passed to UiThreadExecutor with no delay, so code on other threads
        // can call these methods directly.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    protected void hideProgress() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    protected void showNetError() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.showNetError();
            }
        }, 0L);
    }

    @Override
    protected void showRequestError() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.showRequestError();
            }
        }, 0L);
    }

    @Override
    protected void showEmptyPage() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.showEmptyPage();
            }
        }, 0L);
    }

    @Override
    protected void hideEmptyPage() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.hideEmptyPage();
            }
        }, 0L);
    }

    @Override
    protected void showContent() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.showContent();
            }
        }, 0L);
    }

    @Override
    protected void stopRefresh() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.stopRefresh();
            }
        }, 0L);
    }

    @Override
    public void setTitleBar(String title, boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // title and showReturn are captured by the Runnable and reach the parent
                // unchanged.
                ChoseShouHuoPeopleActivity_.super.setTitleBar(title, showReturn);
            }
        }, 0L);
    }

    @Override
    public void setTitleBarWithButton(String title, String option, View.OnClickListener listener, boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.setTitleBarWithButton(title, option, listener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected void goToLogin() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.goToLogin();
            }
        }, 0L);
    }

    @Override
    public void showToast(String result) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ChoseShouHuoPeopleActivity_.super.showToast(result);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A mismatched view type fails at the caller's cast, and a missing
        // id gives null.
        return (T) findViewById(id);
    }

}
