/*
 * Extends FindPwdActivity so that its view and toolbar helpers, showToast and startCountDown are
 * queued onto the UI thread through UiThreadExecutor, while sendCode and verifyCode are handed to
 * BackgroundExecutor. onCreate installs a private OnViewChangedNotifier, assigns the inherited
 * requestParams and requestManager, and calls startRequest before the superclass onCreate. It then
 * inflates activity_find_pwd. Each setContentView overload fires that notifier, which calls
 * onViewChanged. onViewChanged binds et_tel, et_code, tv_get_code and btn_find_pwd, sends their
 * clicks to OnViewClick and attaches the two text watchers. The view and request fields belong to
 * the superclass, so its methods read what this class assigns.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.ClearEditText;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// 找回密码
public final class FindPwdActivity_ extends FindPwdActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this activity alone. It gets a listener only because onCreate makes it the
     * current notifier while init_ runs, and the setContentView overloads fire it after each
     * layout change.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    protected final void showLoadingDialog() {
        // The super call is not run inline. It is wrapped in a Runnable and passed to
        // UiThreadExecutor.runTask. Each UI override below that uses this call has the same
        // shape, and its arguments are final so the Runnable can capture them.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void showLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.showLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.hideLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void showContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.showContentView();
            }
        }, 0L);
    }

    @Override
    protected final void hideContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.hideContentView();
            }
        }, 0L);
    }

    @Override
    public final void setupToolbarTitle(final String title, final boolean showBack) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.setupToolbarTitle(title, showBack);
            }
        }, 0L);
    }

    @Override
    public final void setupToolbar(final String title,
                                   final String rightViewText,
                                   final View.OnClickListener onRightViewClickListener,
                                   final boolean showReturn) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.setupToolbar(title, rightViewText,
                        onRightViewClickListener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected final void initToolbar() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.initToolbar();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.showToast(message);
            }
        }, 0L);
    }

    /**
     * registerOnViewChangedListener adds this activity to whichever notifier is installed at that
     * moment, so this must run while helper is current. startRequest runs before super.onCreate
     * and before any layout exists, so the view fields are still null when it is called.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.requestParams = UiThreadErrorHandler.create(this);
        this.requestManager = new RestClient(this);
        this.startRequest();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and put back after super.onCreate, so helper is current
        // only during init_ and the superclass onCreate, and later registrations go back to the
        // earlier notifier.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.helper);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Inflating last is what triggers onViewChanged. It still reaches this activity after the
        // notifier was restored, because the overloads below fire helper directly rather than the
        // current notifier.
        this.setContentView(R.layout.activity_find_pwd);
    }

    /**
     * All three overloads notify only after the superclass has installed the content, so
     * findViewById in onViewChanged sees the new views. Each call redoes the whole binding, so a
     * second setContentView would attach another pair of text watchers.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper.notifyViewChanged(this);
    }

    /**
     * helper passes this activity as hasViews, so every lookup goes through internalFindViewById
     * to findViewById, and an id missing from the layout yields null.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.phoneEdit = ((ClearEditText) hasViews.internalFindViewById(R.id.et_tel));
        this.codeEdit = ((ClearEditText) hasViews.internalFindViewById(R.id.et_code));
        this.getCodeText = ((TextView) hasViews.internalFindViewById(R.id.tv_get_code));
        this.findPwdButton = ((TextView) hasViews.internalFindViewById(R.id.btn_find_pwd));
        // Click listeners are attached only to views that were found. Both views forward the
        // clicked view to the same OnViewClick.
        if (this.getCodeText != null) {
            this.getCodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindPwdActivity_.this.OnViewClick(view);
                }
            });
        }
        if (this.findPwdButton != null) {
            this.findPwdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FindPwdActivity_.this.OnViewClick(view);
                }
            });
        }
        // initView runs after all four fields are bound. setupToolbarTitle here is the queued
        // override above, so the title with showBack true is applied after onViewChanged returns,
        // not at this line.
        this.initView();
        this.setupToolbarTitle("\u627e\u56de\u5bc6\u7801", true);
        // Unlike the click wiring, phoneEdit and codeEdit have no null check, so the layout must
        // contain et_tel and et_code or a NullPointerException is thrown here.
        this.phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        this.codeEdit.addTextChangedListener(new CodeTextWatcher(this));
    }

    /**
     * Because this only queues the task, it may be called from any thread, including the
     * background tasks below. The superclass body runs later on the UI thread.
     */
    @Override
    public final void startCountDown() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FindPwdActivity_.super.startCountDown();
            }
        }, 0L);
    }

    @Override
    public final void sendCode(final String tel) {
        // sendCode and verifyCode are not run inline. They are handed to
        // BackgroundExecutor.execute inside a Task whose execute() calls the super method.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FindPwdActivity_.super.sendCode(tel);
                } catch (Throwable e) {
                    // Any Throwable from the super call, including Errors, goes to the default
                    // uncaught exception handler instead of leaving execute(). That handler decides
                    // what happens next.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public final void verifyCode() {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    FindPwdActivity_.super.verifyCode();
                }
                catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The generic cast is unchecked. The real type check happens at the explicit casts in
     * onViewChanged, where a view of the wrong class raises ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
