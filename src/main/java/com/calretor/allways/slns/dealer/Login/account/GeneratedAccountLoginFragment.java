/*
 * Ties AccountLoginFragment to its layout and to the right threads. In onCreate a notifier is
 * swapped in so this fragment registers as a view-change listener. onViewCreated later fires that
 * notifier, and onViewChanged looks up the five views, attaches the click and text listeners and
 * calls initViews. Methods marked to run on the UI thread post the parent call through
 * UiThreadExecutor. login runs the parent's request inside a BackgroundExecutor task.
 */
package com.calretor.allways.slns.dealer.Login.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.customview.ClearEditText;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;
import com.calretor.allways.slns.dealer.utils.StringUtils;

public final class GeneratedAccountLoginFragment
    extends AccountLoginFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Root of the inflated layout; internalFindViewById searches inside it and returns null while
     * it is null, before onCreateView or after onDestroyView.
     */
    private View rootView;
    /**
     * Collects the listeners registered while it is the current notifier in onCreate;
     * notifyViewChanged in onViewCreated calls them.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier annotationHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier current lets the static register call on the next line
        // attach to it; the previous notifier is put back at the end of onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both are created before sendRequest and the base onCreate run, so neither sees a null
        // apiRequest or requestManager.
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
            // Unchecked cast: a caller that assigns the result to the wrong view type gets a
            // ClassCastException at that assignment, not here.
            return (T) this.rootView.findViewById(id);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the base class is used as is; only when it returns null is
        // fragment_account_login inflated, with attachToRoot false because the fragment framework
        // adds the view to the container itself.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (((this.rootView) == null)) {
            this.rootView = inflater.inflate(R.layout.fragment_account_login, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the old views be collected while the
        // fragment lives on; the next onCreateView and onViewChanged set them again.
        this.rootView = null;
        this.et_username = null;
        this.et_pwd = null;
        this.iv_pwd_type = null;
        this.btn_login = null;
        this.tv_forget_pwd = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so the lookups in onViewChanged search a real rootView.
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.et_username = ((ClearEditText) hasViews.internalFindViewById(R.id.et_username));
        this.et_pwd = ((ClearEditText) hasViews.internalFindViewById(R.id.et_pwd));
        this.iv_pwd_type = ((ImageView) hasViews.internalFindViewById(R.id.iv_pwd_type));
        this.btn_login = ((TextView) hasViews.internalFindViewById(R.id.btn_login));
        this.tv_forget_pwd = ((TextView) hasViews.internalFindViewById(R.id.tv_forget_pwd));
        // A view missing from the layout is skipped, and it simply gets no listener.
        if (((this.iv_pwd_type) != null)) {
            // All three clickable views share onViewClick, which switches on the view id.
            this.iv_pwd_type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeneratedAccountLoginFragment.this.onViewClick(view);
                }

            }
            );
        }
        if (((this.btn_login) != null)) {
            this.btn_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeneratedAccountLoginFragment.this.onViewClick(view);
                }

            }
            );
        }
        if (((this.tv_forget_pwd) != null)) {
            this.tv_forget_pwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeneratedAccountLoginFragment.this.onViewClick(view);
                }

            }
            );
        }
        // initViews runs after the lookups and listener setup, so it can use the bound views.
        this.initViews();
        // et_pwd and et_username are used without null checks, so the layout must contain both or
        // onViewChanged throws a NullPointerException.
        this.et_pwd.setAllowSpace(false);
        this.et_username.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Stores the new text and recomputes the button state from both fields: if
                // username is "a" while password is still null, the button stays disabled with the
                // unlogin background.
                GeneratedAccountLoginFragment.this.username = s.toString();
                if (((StringUtils.isNullOrEmpty(GeneratedAccountLoginFragment.this.username))||(StringUtils.isNullOrEmpty(GeneratedAccountLoginFragment.this.password)))) {
                    GeneratedAccountLoginFragment.this.btn_login.setBackgroundResource(R.drawable.shape_btn_unlogin);
                    GeneratedAccountLoginFragment.this.btn_login.setEnabled(false);
                } else {
                    GeneratedAccountLoginFragment.this.btn_login.setBackgroundResource(R.drawable.shape_btn_login);
                    GeneratedAccountLoginFragment.this.btn_login.setEnabled(true);
                }
            }

        }
        );
        this.et_pwd.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Same rule from the other field. Whichever field changed, the button is enabled
                // only when neither username nor password is null or empty.
                GeneratedAccountLoginFragment.this.password = s.toString();
                if (((StringUtils.isNullOrEmpty(GeneratedAccountLoginFragment.this.username))||(StringUtils.isNullOrEmpty(GeneratedAccountLoginFragment.this.password)))) {
                    GeneratedAccountLoginFragment.this.btn_login.setBackgroundResource(R.drawable.shape_btn_unlogin);
                    GeneratedAccountLoginFragment.this.btn_login.setEnabled(false);
                } else {
                    GeneratedAccountLoginFragment.this.btn_login.setBackgroundResource(R.drawable.shape_btn_login);
                    GeneratedAccountLoginFragment.this.btn_login.setEnabled(true);
                }
            }

        }
        );
    }

    @Override
    protected void showLoadingDialog() {
        // Each override below wraps the base call in a Runnable given to
        // UiThreadExecutor.runTask. The base method never runs inline from here.
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedAccountLoginFragment.super.showLoadingDialog();
                }

            }
            , 0L);
    }

    /**
     * login calls this from its background task; posting it puts the dialog change on the UI
     * thread.
     */
    @Override
    protected void dismissLoadingDialog() {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedAccountLoginFragment.super.dismissLoadingDialog();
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
                    GeneratedAccountLoginFragment.super.showEmptyView();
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
                    GeneratedAccountLoginFragment.super.hideEmptyView();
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
                    GeneratedAccountLoginFragment.super.showLoading();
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
                    GeneratedAccountLoginFragment.super.hideLoading();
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
                    GeneratedAccountLoginFragment.super.showListView();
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
                    GeneratedAccountLoginFragment.super.hideListView();
                }

            }
            , 0L);
    }

    /**
     * showError and the failure callback of login both reach the toast through this override.
     */
    @Override
    public void showToast(final String message) {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedAccountLoginFragment.super.showToast(message);
                }

            }
            , 0L);
    }

    /**
     * When reached from login's background task, this hands the session save, activity start and
     * finish over to the UI thread.
     */
    @Override
    public void onLoginSuccess(final UserBean repData) {
        org.androidannotations.api.UiThreadExecutor
            .runTask("", new Runnable() {


                @Override
                public void run() {
                    GeneratedAccountLoginFragment.super.onLoginSuccess(repData);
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
                    GeneratedAccountLoginFragment.super.showError(msg);
                }

            }
            , 0L);
    }

    /**
     * The parameters are captured as finals for the task, though the base login reads the username
     * and password fields instead.
     */
    @Override
    public void login(final String username, final String password) {
        org.androidannotations.api.BackgroundExecutor
            .execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    try {
                        // The base login's request, dispatch and callbacks all run here, off the
                        // UI thread.
                        GeneratedAccountLoginFragment.super.login(username, password);
                    } catch (Throwable e) {
                        // Any throwable from the request or dispatch is handed to the default
                        // uncaught-exception handler instead of being lost inside the executor.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

}
