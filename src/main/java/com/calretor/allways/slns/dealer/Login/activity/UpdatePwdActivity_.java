/*
 * Extends ChangePwdActivity. Its view, toolbar and toast helpers, plus onPasswordChanged and
 * showError, are queued onto the UI thread through UiThreadExecutor, and changePassword is handed
 * to BackgroundExecutor with both passwords. onCreate installs a private OnViewChangedNotifier,
 * assigns the inherited requestParams and requestManager, and calls startRequest before the
 * superclass onCreate. It then inflates activity_update_pwd. Each setContentView overload fires
 * the notifier. onViewChanged binds the two password fields, iv_pwd_type and btn_submit, sends
 * clicks on the last two to OnViewClick, calls setAllowSpace(false) on both fields and attaches
 * one text watcher to each.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.ClearEditText;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// 修改密码
public final class UpdatePwdActivity_ extends ChangePwdActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Receives this activity as its listener only because onCreate installs it as the current
     * notifier while init_ runs.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    protected final void showLoadingDialog() {
        // The super call is wrapped in a Runnable and passed to UiThreadExecutor.runTask, not
        // run inline. onPasswordChanged and showError below use the same pattern.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void showLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.showLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.hideLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void showContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.showContentView();
            }
        }, 0L);
    }

    @Override
    protected final void hideContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.hideContentView();
            }
        }, 0L);
    }

    @Override
    public final void setupToolbarTitle(final String title, final boolean showBack) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.setupToolbarTitle(title, showBack);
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
                UpdatePwdActivity_.super.setupToolbar(title, rightViewText,
                        onRightViewClickListener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected final void initToolbar() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.initToolbar();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.showToast(message);
            }
        }, 0L);
    }

    /**
     * Registration goes to whichever notifier is current, which onCreate makes helper.
     * startRequest runs before super.onCreate and before any view is bound, so the password fields
     * are still null at that point.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.requestParams = UiThreadErrorHandler.create(this);
        this.requestManager = new RestClient(this);
        this.startRequest();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The earlier notifier is saved and put back after super.onCreate, so helper is current
        // only for init_ and the superclass onCreate.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.helper);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Inflating last still reaches onViewChanged, because the setContentView overloads fire
        // helper directly rather than the restored notifier.
        this.setContentView(R.layout.activity_update_pwd);
    }

    /**
     * Each overload notifies after the superclass sets the content, so a repeated setContentView
     * redoes the full binding, including the watchers.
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
     * helper passes this activity as hasViews, so each lookup is a findViewById on the current
     * content, and an id missing from the layout gives null.
     */
    @Override
    public final void onViewChanged(HasViews hasViews) {
        this.oldPwdEdit = ((ClearEditText) hasViews.internalFindViewById(R.id.et_old_pwd));
        this.newPwdEdit = ((ClearEditText) hasViews.internalFindViewById(R.id.et_new_pwd));
        this.eyeIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_pwd_type);
        this.submitButton = (TextView) hasViews.internalFindViewById(R.id.btn_submit);
        // Click handlers are attached only to views that were found, and both forward the clicked
        // view to the same OnViewClick.
        if (this.eyeIcon != null) {
            this.eyeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdatePwdActivity_.this.OnViewClick(view);
                }
            });
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdatePwdActivity_.this.OnViewClick(view);
                }
            });
        }
        // initView runs once all four fields are bound. The title call is the queued override, so
        // the title is applied after onViewChanged returns.
        this.initView();
        this.setupToolbarTitle("\u4fee\u6539\u5bc6\u7801", true);
        // Both password fields are dereferenced without a null check, so et_old_pwd and et_new_pwd
        // must exist in activity_update_pwd.
        this.oldPwdEdit.setAllowSpace(false);
        this.newPwdEdit.setAllowSpace(false);
        // Each field gets its own watcher built with this activity. Because onViewChanged runs on
        // every setContentView, a repeated call would stack a second watcher on each field.
        this.oldPwdEdit.addTextChangedListener(new OldPwdTextWatcher(this));
        this.newPwdEdit.addTextChangedListener(new NewPwdTextWatcher(this));
    }

    @Override
    public final void onPasswordChanged() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.onPasswordChanged();
            }
        }, 0L);
    }

    @Override
    public final void showError(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UpdatePwdActivity_.super.showError(message);
            }
        }, 0L);
    }

    @Override
    public final void changePassword(final String oldPassword, final String newPassword) {
        // changePassword is not run inline. It is passed to BackgroundExecutor.execute inside
        // a Task whose execute() calls the super method with both passwords.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    UpdatePwdActivity_.super.changePassword(oldPassword, newPassword);
                }
                catch (Throwable e) {
                    // Any Throwable from changePassword goes to the default uncaught exception
                    // handler instead of leaving execute().
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Unchecked generic cast. The real check is at the explicit ClearEditText, ImageView and
     * TextView casts in onViewChanged, where a mismatched view throws ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
