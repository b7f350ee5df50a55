/*
 * Completes EditReceiverActivity by assigning its REST helpers, binding its views and choosing the
 * thread each overridden call runs on. onCreate assigns restClient and apiService and calls
 * afterInject before the parent's onCreate runs, then sets activity_editreceiver as the layout.
 * Each setContentView overload notifies viewNotifier, which calls back onViewChanged on this
 * activity. onViewChanged binds the two edit texts and the confirm text view, runs initViews, sets
 * the title and hooks the confirm tap to saveReceiver. saveReceiver is queued on a background
 * executor, while the progress, error, page-state, title, login and toast methods are passed to
 * the UI thread, so the parent's background code can call them directly.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditReceiverActivity_
    extends EditReceiverActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listener registered while it is the current notifier during onCreate. It lives
     * as long as the activity, so later setContentView calls still reach onViewChanged.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes viewNotifier the current static notifier, so the registration on the next line is
        // added to it. The returned notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // restClient and apiService are assigned, and afterInject runs, before super.onCreate, so
        // the parent's onCreate can already use them.
        restClient = UiThreadErrorHandler.create(this);
        apiService = new RestClient(this);
        afterInject();
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier does not stop this activity's binding, because the
        // setContentView overrides notify the viewNotifier field directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields stay null until this
        // call unless the parent's onCreate calls setContentView itself. This call reaches
        // onViewChanged through the override below.
        setContentView(R.layout.activity_editreceiver);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change, through any of the three overloads, rebinds the fields and reruns
        // onViewChanged, including initViews, the title and a fresh click listener.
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
        // The cast is unchecked. A view whose real type differs from the caller's cast fails with
        // ClassCastException at the call site, and an id missing from the layout gives null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameEditText = ((EditText) hasViews.internalFindViewById(R.id.et_name));
        phoneEditText = ((EditText) hasViews.internalFindViewById(R.id.et_phone));
        // tv_sure must be in the layout, because the listener below is attached without a null
        // check.
        sureTextView = ((TextView) hasViews.internalFindViewById(R.id.tv_sure));
        initViews();
        // This goes through the setTitleBar override below, so the title is passed to
        // UiThreadExecutor rather than applied inline.
        setTitleBar("新增收货人", true);
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap returns at once, because saveReceiver below only queues the parent's
                // save on a background thread.
                saveReceiver();
            }
        });
    }

    // The following overrides run the inherited implementation on the UI thread
    @Override
    protected void showProgress() {
        // The parent call is passed to UiThreadExecutor with no delay, so background code such as
        // saveReceiver can call these methods without switching threads itself.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.showProgress();
            }
        }, 0L);
    }

    @Override
    protected void hideProgress() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.hideProgress();
            }
        }, 0L);
    }

    @Override
    protected void showNetError() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.showNetError();
            }
        }, 0L);
    }

    @Override
    protected void showRequestError() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.showRequestError();
            }
        }, 0L);
    }

    @Override
    protected void showEmptyPage() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.showEmptyPage();
            }
        }, 0L);
    }

    @Override
    protected void hideEmptyPage() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.hideEmptyPage();
            }
        }, 0L);
    }

    @Override
    protected void showContent() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.showContent();
            }
        }, 0L);
    }

    @Override
    protected void stopRefresh() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.stopRefresh();
            }
        }, 0L);
    }

    @Override
    public void setTitleBar(String title, boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // title and showReturn are captured by the Runnable, so the values passed in are
                // the ones the parent receives when the task runs.
                EditReceiverActivity_.super.setTitleBar(title, showReturn);
            }
        }, 0L);
    }

    @Override
    public void setTitleBarWithButton(String title, String option, View.OnClickListener listener, boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.setTitleBarWithButton(title, option, listener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected void goToLogin() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.goToLogin();
            }
        }, 0L);
    }

    @Override
    public void showToast(String result) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EditReceiverActivity_.super.showToast(result);
            }
        }, 0L);
    }

    // Runs on a background thread; failures go to the default uncaught exception handler
    @Override
    void saveReceiver() {
        // Returns immediately. Inside the parent's saveReceiver, calls to showProgress, showToast
        // and the other overridden methods dispatch to this class and are passed to the UI thread.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    EditReceiverActivity_.super.saveReceiver();
                } catch (Throwable exception) {
                    // The handler is given the background thread, not the UI thread, as the thread
                    // that failed.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

}
