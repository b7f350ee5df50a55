/*
 * Shows the logged-in user's distributor web page in a WebView and links it to native screens.
 * initView configures the WebView, hands http(s) downloads to an outside viewer, sets up
 * pull-to-refresh, and attaches PageLoadClient and ProgressChromeClient, which write into
 * titleView and call showContentView. The page address homeUrl is fixed once, when the activity is
 * built, from UserSession.getUser(). The back key closes the screen and broadcasts a
 * GroupExitEvent. onResume reloads homeUrl, and onDestroy detaches and destroys the WebView.
 */
package com.calretor.allways.slns.dealer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.customview.CancelDialog;
import com.calretor.allways.slns.dealer.event.GroupExitEvent;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.utils.KeyboardUtils;
import com.calretor.allways.slns.dealer.utils.UserSession;
import com.calretor.allways.slns.dealer.utils.WebViewUtils;

import org.simple.eventbus.EventBus;

public class DistributorWebActivity extends ActivityBase
{

    TextView titleView;
    TextView subTitleView;
    SwipeRefreshLayout refreshLayout;

    private CancelDialog logoutDialog;
    /**
     * Built once per instance. PageLoadClient compares each starting URL against this exact
     * string, so any other address counts as leaving the home page.
     */
    String homeUrl = ApiClient.serverUrl("http://dealer.example/html/APP/distributorApp.html?userId=")+UserSession.getUser().getUserId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected final void initView()
    {
        super.initView();
        WebViewUtils.configure(this.webView);
        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
            {
                // Only URLs that begin with "http", which includes https, go to an ACTION_VIEW
                // intent. A null URL or any other scheme is ignored, so that download does
                // nothing.
                if (url != null && url.startsWith("http"))
                {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
            }

        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh()
            {
                webView.reload();
                // The refresh indicator is cleared as soon as the reload is requested, not when
                // the page finishes.
                refreshLayout.setRefreshing(false);
            }
        });
        webView.setWebViewClient(new PageLoadClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // First load of the home page. The two clients above are set before it so the title and
        // content view react to this load.
        webView.loadUrl(homeUrl);
    }

    /** 声明在本包，PageLoadClient 页面加载完后调用 */
    @Override
    protected void showContentView()
    {
        super.showContentView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode)
            {
                // The back key is consumed here. MainActivity's onEventMainThread subscriber
                // finishes that activity when it receives this event, and returning true stops the
                // base key handling from running.
                case KeyEvent.KEYCODE_BACK:
                    // 返回键
                    EventBus.getDefault().post(new GroupExitEvent());
                    finish();
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /** 释放WebView */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (webView != null)
        {
            // The WebView is removed from its parent first, so it is no longer in the view tree
            // when it is torn down.
            ViewGroup parent = (ViewGroup)webView.getParent();
            if (parent != null)
            {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void OnViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_logout:
                logoutDialog = new CancelDialog(DistributorWebActivity.this,"确定退出登录吗？");
                logoutDialog.listener = new CancelDialog.ConfirmListener()
                {
                    @Override
                    public final void onConfirm()
                    {
                        // Confirming sets the logged-out flag, shows a toast and leaves through
                        // onBackPressed.
                        KeyboardUtils.setLoggedOut(ApplicationContext.getInstance(), true);
                        showToast("退出登录");
                        onBackPressed();
                    }
                };
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (webView != null)
        {
            // Every return to the foreground loads homeUrl again. Whatever page was showing
            // before, such as one opened through PageLoadClient's hand-off, is replaced by the
            // home page.
            webView.loadUrl(homeUrl);
        }
    }
}
