/*
 * Completes CooprationBankActivity by assigning its REST helpers, binding its views and choosing
 * the thread each overridden call runs on. onCreate assigns restClient and apiService and runs
 * afterInject before the parent's onCreate, then sets activity_coopration_bank. onViewChanged
 * binds the pull-to-refresh list and the ll_bank_null layout and calls initViews. initViews is
 * itself overridden to pass the parent's setup to UiThreadExecutor. The progress, error,
 * empty-page, content, refresh, title, login and toast methods are passed to the UI thread the
 * same way, so the parent's code can call them from any thread.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.pullfresh.PullCubicListView;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.rest.RestClient;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CooprationBankActivity_
    extends CooprationBankActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity's listener during onCreate and is notified again by every
     * setContentView overload.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewNotifier must be current when the listener registers, so the registration stays
        // between this line and the restore after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The helpers are assigned, and afterInject runs, before the parent's onCreate, so that
        // code can already use them.
        restClient = UiThreadErrorHandler.create(this);
        apiService = new RestClient(this);
        afterInject();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // pullListView and emptyLayout are assigned only when this call reaches onViewChanged,
        // unless the parent's onCreate sets a layout first.
        setContentView(R.layout.activity_coopration_bank);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A second setContentView call rebinds both fields and schedules initViews again.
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
        pullListView = ((PullCubicListView) hasViews.internalFindViewById(R.id.myPullCubicListView));
        // A view missing from the layout leaves its field null. No null check is made before
        // initViews runs.
        emptyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_bank_null));
        // This call goes through the initViews override below, so the parent's setup is passed to
        // UiThreadExecutor rather than called directly from onViewChanged.
        initViews();
    }

    // The following overrides run the inherited implementation on the UI thread
    @Override
    protected void showProgress() {
        // The parent call is passed to UiThreadExecutor with no delay, so code on other threads
        // can switch the page state directly.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    protected void hideProgress() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    protected void showNetError() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.showNetError();
            }
        }, 0L);
    }

    @Override
    protected void showRequestError() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.showRequestError();
            }
        }, 0L);
    }

    @Override
    protected void showEmptyPage() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.showEmptyPage();
            }
        }, 0L);
    }

    @Override
    protected void hideEmptyPage() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.hideEmptyPage();
            }
        }, 0L);
    }

    @Override
    protected void showContent() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.showContent();
            }
        }, 0L);
    }

    @Override
    protected void stopRefresh() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.stopRefresh();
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
                CooprationBankActivity_.super.setTitleBar(title, showReturn);
            }
        }, 0L);
    }

    @Override
    public void setTitleBarWithButton(String title, String option, View.OnClickListener listener, boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.setTitleBarWithButton(title, option, listener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected void goToLogin() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.goToLogin();
            }
        }, 0L);
    }

    @Override
    public void showToast(String result) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CooprationBankActivity_.super.showToast(result);
            }
        }, 0L);
    }

    @Override
    protected void initViews() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Runs the parent's setup through UiThreadExecutor, by the same route as the other
                // overrides, whether onViewChanged or another caller invokes it.
                CooprationBankActivity_.super.initViews();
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
