/*
 * Sets up a receiver-selection screen whose view work lives in its parent; onViewChanged only
 * calls initView. onCreate swaps in this instance's notifier, creates requestParams and
 * requestManager, and runs startRequest before the parent's onCreate. It then restores the
 * notifier and sets the layout, which fires onViewChanged. Besides the shared toolbar and
 * state-view helpers, bindReceiverList goes through the UI thread executor and loadReceivers runs
 * on a background executor. Any view update reached from loadReceivers therefore has to go through
 * a UI-thread method such as bindReceiverList.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MySelectReceiverZiTiActivity_
    extends ReceiverSelectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Becomes the current notifier only during onCreate, and each setContentView overload fires
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Here requestParams is set between the swap and the registration. Registration only needs
        // the swap to have happened first, so this placement changes nothing.
        requestParams = UiThreadErrorHandler.create(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestManager = new RestClient(this);
        // startRequest runs before super.onCreate and before any layout exists, so no view has
        // been bound when it runs.
        startRequest();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call leads to onViewChanged, so initView runs only once the layout is in place.
        setContentView(R.layout.activity_myselectreceiverziti);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // This class binds no view fields, so initView works only with views the parent looks up
        // itself.
        initView();
    }

    // The following overrides run the parent implementation on the UI thread.
    @Override
    protected void showLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    protected void showLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.showLoadingView();
            }
        }, 0L);
    }

    @Override
    protected void hideLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.hideLoadingView();
            }
        }, 0L);
    }

    @Override
    protected void showContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.showContentView();
            }
        }, 0L);
    }

    @Override
    protected void hideContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.hideContentView();
            }
        }, 0L);
    }

    @Override
    public void setupToolbarTitle(final String title, final boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.setupToolbarTitle(title, showReturn);
            }
        }, 0L);
    }

    @Override
    public void setupToolbar(final String title, final String btnTitle, final View.OnClickListener onClickListener, final boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.setupToolbar(title, btnTitle, onClickListener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected void initToolbar() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.initToolbar();
            }
        }, 0L);
    }

    @Override
    public void showToast(final String msg) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.showToast(msg);
            }
        }, 0L);
    }

    @Override
    void bindReceiverList() {
        // Running the parent call through the UI thread executor lets it be invoked from a
        // background thread, such as the one loadReceivers uses, without touching views off the UI
        // thread.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MySelectReceiverZiTiActivity_.super.bindReceiverList();
            }
        }, 0L);
    }

    // Runs the parent implementation as a background task.
    @Override
    void loadReceivers() {
        // This method returns at once and the parent's loadReceivers runs later on an executor
        // thread, so code right after a call to loadReceivers cannot rely on its results.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                // Catching Throwable sends every failure, Errors included, to the default
                // uncaught-exception handler with the executor thread as its source, instead of
                // leaving it inside the executor.
                try {
                    MySelectReceiverZiTiActivity_.super.loadReceivers();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // T is chosen by the caller and the cast is unchecked. A type mismatch shows up where the
        // result is used, and an unknown id gives null.
        return (T) findViewById(id);
    }

}
