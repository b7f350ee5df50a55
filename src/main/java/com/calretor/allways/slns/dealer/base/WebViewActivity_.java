/*
 * Subclass of WebViewActivity that reads the URL and title from intent extras, finds the WebView
 * once the layout is set, configures it and loads the URL. It also routes the superclass's view
 * and toolbar helpers onto the main thread. onCreate installs its OnViewChangedNotifier around
 * super.onCreate and then sets the layout. Every setContentView override notifies listeners, which
 * calls onViewChanged, so view setup follows the layout. The url, title, webView, requestParams
 * and requestManager fields come from the superclass and are filled here.
 */
package com.calretor.allways.slns.dealer.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.rest.RestClient;
import com.calretor.allways.slns.dealer.rest.UiThreadErrorHandler;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;

public final class WebViewActivity_ extends WebViewActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Holds the view-changed listeners registered during onCreate and tells them each time a
     * layout is set.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // An unchecked cast to whatever type the caller expects, so a mismatched view type fails
        // with ClassCastException at the caller.
        return (T) findViewById(id);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This notifier is current only while super.onCreate runs, so listeners registered in that
        // window land on it. The previous notifier is restored right after.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        requestParams = UiThreadErrorHandler.create(this);
        // The extras, error handler and RestClient are ready before startRequest and
        // super.onCreate run.
        readIntentExtras();
        requestManager = new RestClient(this);
        startRequest();

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout last triggers onViewChanged, so url has already been read when the
        // page loads.
        setContentView(R.layout.activity_webview);
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {

        webView = ((WebView) hasViews.internalFindViewById(R.id.webview));

        initView();
        titleCache = new HashMap<String, String>();
        // A String extra is used as the title directly. For an int extra, getStringExtra returns
        // null, so the same key is read again as a resource id and resolved with getString. A
        // value of 0 or a missing extra leaves title as it was.
        title = getIntent().getStringExtra("web_view_title");
        if (TextUtils.isEmpty(title)) {
            int strID = getIntent().getIntExtra("web_view_title", 0);
            if (strID > 0) {
                title = getString(strID);
            }
        }
        setupToolbarTitle(title, true);
        if (webView != null) {
            // Clearing the cache together with LOAD_NO_CACHE sends every load to the network.
            webView.clearCache(true);
            WebSettings settings = webView.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, http resources are blocked on https pages.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }

            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(false);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Stops scripts in file URLs from reading other files or other origins.
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
            }
            // Page scripts reach the bridge as clickListener.doJump.
            webView.addJavascriptInterface(new MyJavaScriptInterface(this), "clickListener");
            webView.setWebChromeClient(new WebChromeHandler());
            webView.setWebViewClient(new WebPageClient(this));
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Only http(s) URLs go to a viewer app, as WebDownloadListener does.
                    if (url != null && url.startsWith("http"))
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
        }


        webView.requestFocus();
        // syncCookies runs before loadUrl, so whatever it sets is already in place for the first
        // request.
        super.syncCookies();
        webView.loadUrl(url);
    }

    /**
     * Leaves url and title unchanged when a key is absent. getString gives null for a key whose
     * value is not a String.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("web_view_url")) {
                url = extras.getString("web_view_url");
            }
            if (extras.containsKey("web_view_title")) {
                title = extras.getString("web_view_title");
            }
        }
    }

    @Override
    public final void setIntent(Intent intent) {
        // Re-reading the extras makes url and title follow the new intent, but nothing here
        // reloads the WebView.
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    protected final void showLoadingDialog() {
        // Hands the superclass method to UiThreadExecutor with no delay, so it runs on the main
        // thread whichever thread calls it. Every override below uses the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.showLoadingDialog();
            }}, 0L);
    }

    @Override
    protected final void hideLoadingDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.hideLoadingDialog();
            }}, 0L);
    }

    @Override
    protected final void showEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.showEmptyView();
            }}, 0L);
    }

    @Override
    protected final void hideEmptyView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.hideEmptyView();
            }}, 0L);
    }

    @Override
    protected final void showLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.showLoadingView();
            }}, 0L);
    }

    @Override
    protected final void hideLoadingView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.hideLoadingView();
            }}, 0L);
    }

    @Override
    protected final void showContentView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.showContentView();
            }}, 0L);
    }

    @Override
    protected final void hideContentView() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.hideContentView();
            }}, 0L);
    }

    @Override
    public final void setupToolbarTitle(final String title, final boolean showIcon) {
        // The parameters are final because the posted Runnable captures them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.setupToolbarTitle(title, showIcon);
            }}, 0L);
    }

    @Override
    public final void setupToolbar(final String title, final String rightBtnTitle, final View.OnClickListener listener, final boolean showIcon) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.setupToolbar(title, rightBtnTitle, listener, showIcon);
            }}, 0L);
    }

    @Override
    protected final void initToolbar() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.initToolbar();
            }}, 0L);
    }

    @Override
    public final void showToast(final String message) {
        // A toast requested from a background thread is still shown from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebViewActivity_.super.showToast(message);
            }}, 0L);
    }
}
