/*
 * Extends ResetPwdActivity. Its view, toolbar and toast helpers, plus goToLogin and showError, are
 * queued onto the UI thread through UiThreadExecutor, and resetPassword is handed to
 * BackgroundExecutor. onCreate installs a private OnViewChangedNotifier, assigns the inherited
 * requestParams and requestManager, and calls startRequest before the superclass onCreate. It then
 * inflates activity_reset_pwd. Each setContentView overload fires the notifier. onViewChanged
 * binds et_new_pwd, iv_pwd_type and btn_complete, sends clicks on the last two to OnViewClick, and
 * copies the mobile and requestTime extras from the launching Intent into inherited fields.
 */
package com.calretor.allways.slns.dealer.Login.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.ClearEditText;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// 重置密码
public final class ResetPwdActivity_ extends ResetPwdActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Only gets this activity as a listener because onCreate makes it current while init_ runs.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    protected final void showLoadingDialog() {
        // The super call is wrapped in a Runnable and passed to UiThreadExecutor.runTask, not
        // run inline. goToLogin and showError below follow the same pattern.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.showLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.hideLoadingDialog();
            }
        }, 0L);
    }

    @Override
    protected final void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.showEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.hideEmptyView();
            }
        }, 0L);
    }

    @Override
    protected final void showLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.showLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void hideLoadingView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.hideLoadingView();
            }
        }, 0L);
    }

    @Override
    protected final void showContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.showContentView();
            }
        }, 0L);
    }

    @Override
    protected final void hideContentView() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.hideContentView();
            }
        }, 0L);
    }

    @Override
    public final void setupToolbarTitle(final String title, final boolean showBack) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.setupToolbarTitle(title, showBack);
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
                ResetPwdActivity_.super.setupToolbar(title, rightViewText,
                        onRightViewClickListener, showReturn);
            }
        }, 0L);
    }

    @Override
    protected final void initToolbar() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.initToolbar();
            }
        }, 0L);
    }

    @Override
    public final void showToast(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.showToast(message);
            }
        }, 0L);
    }

    /**
     * Registration lands on helper only because onCreate installed it just before. startRequest
     * runs before the layout exists and before mobile and requestTime are read, so this class has
     * not yet assigned them when it is called.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.requestParams = UiThreadErrorHandler.create(this);
        this.requestManager = new RestClient(this);
        this.startRequest();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Swap in helper, register and initialise, run the superclass onCreate, then restore the
        // earlier notifier. This keeps registrations made after onCreate off this activity's
        // helper.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.helper);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // mobile and requestTime are assigned by this class only in the onViewChanged this call
        // triggers, so they are still unset by this class during super.onCreate.
        this.setContentView(R.layout.activity_reset_pwd);
    }

    /**
     * Every overload fires helper after the superclass sets the content, so a later setContentView
     * rebinds the views and reads the Intent extras again.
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
        this.newPwdEdit = (ClearEditText) hasViews.internalFindViewById(R.id.et_new_pwd);
        this.eyeIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_pwd_type);
        this.completeButton = (Button) hasViews.internalFindViewById(R.id.btn_complete);
        // Clicks are wired only for views that exist. Both forward the clicked view to the same
        // OnViewClick.
        if (this.eyeIcon != null) {
            this.eyeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResetPwdActivity_.this.OnViewClick(view);
                }
            });
        }
        if (this.completeButton != null) {
            this.completeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ResetPwdActivity_.this.OnViewClick(view);
                }
            });
        }
        // initView runs before the title is queued and before the extras are read.
        // setupToolbarTitle returns at once, and the superclass version runs later on the UI
        // thread.
        this.initView();
        this.setupToolbarTitle("\u91cd\u7f6e\u5bc6\u7801", true);
        // newPwdEdit is used without a null check, so et_new_pwd must exist in activity_reset_pwd.
        this.newPwdEdit.setAllowSpace(false);
        // getStringExtra returns null when the Intent lacks that key, so mobile or requestTime is
        // null if the starting screen did not supply it.
        this.mobile = getIntent().getStringExtra("mobile");
        this.requestTime = getIntent().getStringExtra("requestTime");
    }

    @Override
    public final void goToLogin() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.goToLogin();
            }
        }, 0L);
    }

    @Override
    public final void showError(final String message) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ResetPwdActivity_.super.showError(message);
            }
        }, 0L);
    }

    @Override
    public final void resetPassword() {
        // resetPassword is not run inline. It is passed to BackgroundExecutor.execute inside
        // a Task whose execute() calls the super method.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ResetPwdActivity_.super.resetPassword();
                }
                catch (Throwable e) {
                    // A Throwable from resetPassword is routed to the default uncaught exception
                    // handler rather than thrown out of execute().
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Unchecked generic cast. The class is only checked at the explicit ClearEditText, ImageView
     * and Button casts in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
