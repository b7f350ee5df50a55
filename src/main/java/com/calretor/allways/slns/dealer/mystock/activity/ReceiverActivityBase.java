/*
 * Wires the injected REST client and error handler into ActivityBase's request fields, then gives
 * subclasses one set of progress, error, empty-page, refresh and title-bar calls, each marked
 * @UiThread so network callbacks and background methods may call them directly.
 */
package com.calretor.allways.slns.dealer.mystock.activity;

import android.view.View;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.rest.RestApi;
import com.calretor.allways.slns.dealer.rest.RestErrorHandler;
import com.calretor.allways.slns.dealer.utils.UserSession;

import org.androidannotations.annotations.UiThread;

/**
 * The title-bar and page-state calls of the receiver, bank and handover screens
 * (ChoseShouHuoPeopleActivity, CooprationBankActivity, EditReceiverActivity,
 * MyPiLiangJiaojieActivity), mapped onto ActivityBase.
 */
public abstract class ReceiverActivityBase extends ActivityBase {

    /**
     * The error handler bean and the REST client; afterInject joins them.
     */
    protected RestErrorHandler restClient;
    protected RestApi apiService;

    /**
     * Must run before any request: it attaches the error handler to the client and hands both to
     * ActivityBase's requestManager and requestParams.
     */
    protected void afterInject() {
        apiService.setRestErrorHandler(restClient);
        requestManager = apiService;
        requestParams = restClient;
    }

    /**
     * Subclasses call super.initViews first, so the base view setup runs before their own
     * listeners and loads.
     */
    protected void initViews() {
        initView();
    }

    @UiThread
    protected void showProgress() {
        showLoadingDialog();
    }

    @UiThread
    protected void hideProgress() {
        hideLoadingDialog();
    }

    @UiThread
    protected void showNetError() {
        // The text comes from the no_network string resource, so it follows the device locale.
        showToast(getString(R.string.no_network));
    }

    @UiThread
    protected void showRequestError() {
        showToast("请求失败，请稍后重试");
    }

    @UiThread
    protected void showEmptyPage() {
        showEmptyView();
    }

    @UiThread
    protected void hideEmptyPage() {
        hideEmptyView();
    }

    @UiThread
    protected void showContent() {
        showContentView();
    }

    /**
     * Ends a pull that brought no list (PullCubicListView.finishRefresh would start another).
     */
    @UiThread
    protected void stopRefresh() {
        // listView is null on screens without a base list, and there this does nothing.
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    @UiThread
    public void setTitleBar(String title, boolean showReturn) {
        setupToolbarTitle(title, showReturn);
    }

    @UiThread
    public void setTitleBarWithButton(String title, String option, View.OnClickListener listener, boolean showReturn) {
        setupToolbar(title, option, listener, showReturn);
    }

    @UiThread
    protected void goToLogin() {
        UserSession.jumpToLogin();
    }
}
