/*
 * Completes MyPiLiangJiaojieActivity by assigning its REST helpers, binding its views and choosing
 * the thread each overridden call runs on. onCreate assigns restClient and apiService and runs
 * afterInject before the parent's onCreate, then sets activity_mypiliangjiaojie. Its
 * setContentView override triggers onViewChanged, which binds the list view and the two action
 * text views and runs initViews. loadData and submitHandover are queued on a background executor.
 * showData and the progress, error, page-state, title, login and toast methods are passed to the
 * UI thread, so a background load can hand its MyPiLiangShouCheBean to showData without switching
 * threads itself.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.EnlargedListView;
import com.calretor.allways.slns.dealer.model.shouchebean.MyPiLiangShouCheBean;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPiLiangJiaojieActivity_
    extends MyPiLiangJiaojieActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects this activity's listener during onCreate and stays in use for later setContentView
     * calls.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener must be registered while viewNotifier is current, so these two lines stay
        // between the replace and the restore.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The helpers are assigned before super.onCreate, so the parent's onCreate and afterInject
        // can already use them.
        restClient = UiThreadErrorHandler.create(this);
        apiService = new RestClient(this);
        afterInject();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields are bound only from here on, through the setContentView override and
        // onViewChanged, unless the parent's onCreate sets a layout first.
        setContentView(R.layout.activity_mypiliangjiaojie);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each later setContentView call rebinds the three fields and runs initViews again.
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

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A mismatched view type fails at the caller's cast, and a missing
        // id gives null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = ((EnlargedListView) hasViews.internalFindViewById(R.id.myListView));
        cancelTextView = ((TextView) hasViews.internalFindViewById(R.id.tv_quxiaojiaojie));
        confirmTextView = ((TextView) hasViews.internalFindViewById(R.id.tv_querenjiaojie));
        // initViews runs only after listView, cancelTextView and confirmTextView are assigned, so
        // it may use them. No click listeners are attached here, and a view missing from the
        // layout leaves its field null.
        initViews();
    }

    // The following overrides run the inherited implementation on the UI thread
    @Override
    protected void showProgress() {
        // The parent call is passed to UiThreadExecutor with no delay, so loadData and
        // submitHandover can call these methods from their background thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    protected void hideProgress() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    protected void showNetError() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.showNetError();
            }
        }, 0L);
    }

    @Override
    protected void showRequestError() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.showRequestError();
            }
        }, 0L);
    }

    @Override
    protected void showEmptyPage() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.showEmptyPage();
            }
        }, 0L);
    }

    @Override
    protected void hideEmptyPage() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.hideEmptyPage();
            }
        }, 0L);
    }

    @Override
    protected void showContent() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.showContent();
            }
        }, 0L);
    }

    @Override
    protected void stopRefresh() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.stopRefresh();
            }
        }, 0L);
    }

    @Override
    public void setTitleBar(String title, boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // title and showReturn are captured by the Runnable and reach the parent unchanged
                // when the task runs.
                MyPiLiangJiaojieActivity_.super.setTitleBar(title, showReturn);
            }
        }, 0L);
    }

    @Override
    public void setTitleBarWithButton(String title, String option, View.OnClickListener listener, boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.setTitleBarWithButton(title, option, listener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected void goToLogin() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.goToLogin();
            }
        }, 0L);
    }

    @Override
    public void showToast(String result) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyPiLiangJiaojieActivity_.super.showToast(result);
            }
        }, 0L);
    }

    @Override
    public void showData(MyPiLiangShouCheBean bean) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // bean is captured by reference, so changes the caller makes to that object before
                // the task runs are visible to the parent's showData on the UI thread.
                MyPiLiangJiaojieActivity_.super.showData(bean);
            }
        }, 0L);
    }

    // Runs on a background thread; failures go to the default uncaught exception handler
    @Override
    public void loadData() {
        // Returns at once to the caller. Any call the parent's loadData makes to showData,
        // showContent or the error methods dispatches to the UI-thread overrides above.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyPiLiangJiaojieActivity_.super.loadData();
                } catch (Throwable exception) {
                    // The failing background thread, not the UI thread, is reported to the default
                    // handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    // Runs on a background thread; failures go to the default uncaught exception handler
    @Override
    public void submitHandover() {
        // Same routing as loadData: the parent's submitHandover runs off the UI thread, and any
        // exception it throws goes to the default handler rather than back to the caller.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyPiLiangJiaojieActivity_.super.submitHandover();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

}
