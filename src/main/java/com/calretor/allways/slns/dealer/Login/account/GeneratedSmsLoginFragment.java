/*
 * Ties SmsLoginFragment to the SMS login layout and to the right threads. During onCreate it
 * installs its own view-change notifier, registers itself, and creates the error handler and the
 * REST client. onViewCreated then triggers onViewChanged, which looks up the phone, code and
 * button views, routes their clicks to onViewClick, and keeps phone and code in step with the
 * inputs. The network calls requestCode and login are pushed to BackgroundExecutor. The dialog,
 * toast, countdown and navigation methods are posted to the UI thread.
 */
package com.calretor.allways.slns.dealer.Login.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.ClearEditText;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.utils.StringUtils;

public final class GeneratedSmsLoginFragment
    extends SmsLoginFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Root of the inflated SMS layout; view lookups return null while it is null.
     */
    private View rootView;
    /**
     * Becomes the current notifier only for the length of onCreate, so the registration made there
     * lands on it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept here and restored as the last step of onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before sendRequest and the base onCreate so neither finds requestManager or
        // apiRequest unset.
        this.apiRequest = UiThreadErrorHandler.create(getActivity());
        this.requestManager = new RestClient(getActivity());
        this.sendRequest();
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (((this.rootView) == null)) {
            return null;
        } else {
            // Unchecked cast; a mismatched view type fails with ClassCastException where the
            // caller assigns the result.
            return (T) this.rootView.findViewById(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment_sms_login is inflated only when the base returns no view; attachToRoot is false
        // because the fragment framework attaches it to the container.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (((this.rootView) == null)) {
            this.rootView = inflater.inflate(R.layout.fragment_sms_login, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound view so the destroyed views are not held; onViewChanged
        // binds fresh ones on the next view creation.
        this.rootView = null;
        this.et_tel = null;
        this.et_code = null;
        this.tv_get_code = null;
        this.btn_login = null;
        this.tv_forget_pwd = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the view is created, so every lookup searches the new
        // rootView.
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.et_tel = ((ClearEditText) hasViews.internalFindViewById(R.id.et_tel));
        this.et_code = ((ClearEditText) hasViews.internalFindViewById(R.id.et_code));
        this.tv_get_code = ((TextView) hasViews.internalFindViewById(R.id.tv_get_code));
        this.btn_login = ((TextView) hasViews.internalFindViewById(R.id.btn_login));
        this.tv_forget_pwd = ((TextView) hasViews.internalFindViewById(R.id.tv_forget_pwd));
        // Each listener is attached only when its view was found, so a view absent from the layout
        // is skipped.
        if (((this.tv_get_code) != null)) {
            // tv_get_code, btn_login and tv_forget_pwd all route to onViewClick, which switches on
            // the view id.
            this.tv_get_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeneratedSmsLoginFragment.this.onViewClick(view);
                }

            }
            );
        }
        if (((this.btn_login) != null)) {
            this.btn_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeneratedSmsLoginFragment.this.onViewClick(view);
                }

            }
            );
        }
        if (((this.tv_forget_pwd) != null)) {
            this.tv_forget_pwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeneratedSmsLoginFragment.this.onViewClick(view);
                }

            }
            );
        }
        // initViews runs after all views are bound and their listeners set.
        this.initViews();
        // et_tel and et_code are used without null checks, so both must be in the layout or
        // binding throws a NullPointerException.
        this.et_tel.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Saves the phone and recomputes the button. With a phone typed but code still
                // null or empty, the button stays disabled with the unlogin background.
                GeneratedSmsLoginFragment.this.phone = s.toString();
                if (((StringUtils.isNullOrEmpty(GeneratedSmsLoginFragment.this.phone))||(StringUtils.isNullOrEmpty(GeneratedSmsLoginFragment.this.code)))) {
                    GeneratedSmsLoginFragment.this.btn_login.setBackgroundResource(R.drawable.shape_btn_unlogin);
                    GeneratedSmsLoginFragment.this.btn_login.setEnabled(false);
                } else {
                    GeneratedSmsLoginFragment.this.btn_login.setBackgroundResource(R.drawable.shape_btn_login);
                    GeneratedSmsLoginFragment.this.btn_login.setEnabled(true);
                }
            }

        }
        );
        this.et_code.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // The same test from the code field: btn_login is enabled only when both phone and
                // code are non-empty.
                GeneratedSmsLoginFragment.this.code = s.toString();
                if (((StringUtils.isNullOrEmpty(GeneratedSmsLoginFragment.this.phone))||(StringUtils.isNullOrEmpty(GeneratedSmsLoginFragment.this.code)))) {
                    GeneratedSmsLoginFragment.this.btn_login.setBackgroundResource(R.drawable.shape_btn_unlogin);
                    GeneratedSmsLoginFragment.this.btn_login.setEnabled(false);
                } else {
                    GeneratedSmsLoginFragment.this.btn_login.setBackgroundResource(R.drawable.shape_btn_login);
                    GeneratedSmsLoginFragment.this.btn_login.setEnabled(true);
                }
            }

        }
        );
    }

    @Override
    protected void showLoadingDialog() {
        // Each override below wraps the base call in a Runnable given to
        // UiThreadExecutor.runTask instead of calling it inline.
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.showLoadingDialog();
                }

            }
            , 0L);
    }

    /**
     * requestCode and login call this from their background tasks; posting it moves the dialog
     * change onto the UI thread.
     */
    @Override
    protected void dismissLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.dismissLoadingDialog();
                }

            }
            , 0L);
    }

    @Override
    protected void showEmptyView() {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.showEmptyView();
                }

            }
            , 0L);
    }

    @Override
    protected void hideEmptyView() {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.hideEmptyView();
                }

            }
            , 0L);
    }

    @Override
    public void showLoading() {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.showLoading();
                }

            }
            , 0L);
    }

    @Override
    protected void hideLoading() {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.hideLoading();
                }

            }
            , 0L);
    }

    @Override
    protected void showListView() {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.showListView();
                }

            }
            , 0L);
    }

    @Override
    protected void hideListView() {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.hideListView();
                }

            }
            , 0L);
    }

    @Override
    public void showToast(final String message) {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.showToast(message);
                }

            }
            , 0L);
    }

    /**
     * requestCode's success callback reaches this from the background task; posting it lets the
     * timer and its ticks update tv_get_code from the UI thread.
     */
    @Override
    public void startCountDown() {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.startCountDown();
                }

            }
            , 0L);
    }

    /**
     * Moves the session save, the next activity's start and the finish onto the UI thread when
     * called from login's background task.
     */
    @Override
    public void onLoginSuccess(final UserBean repData) {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.onLoginSuccess(repData);
                }

            }
            , 0L);
    }

    @Override
    public void showError(final String msg) {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedSmsLoginFragment.super.showError(msg);
                }

            }
            , 0L);
    }

    /**
     * Unlike login, the argument is used: the base requestCode posts the mobile value it receives.
     */
    @Override
    public void requestCode(final String mobile) {
        org.androidannotations.api.BackgroundExecutor
            .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    try {
                        // The base requestCode shows and dismisses its own dialog and waits for
                        // the reply here, off the UI thread.
                        GeneratedSmsLoginFragment.super.requestCode(mobile);
                    } catch (Throwable e) {
                        // Any failure in the request or its callbacks goes to the default
                        // uncaught-exception handler, so it is not lost inside the executor.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    /**
     * Takes no arguments; the base login reads phone, code and msg_id from the fields at the
     * moment the task runs.
     */
    @Override
    public void login() {
        org.androidannotations.api.BackgroundExecutor
            .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    try {
                        GeneratedSmsLoginFragment.super.login();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

}
