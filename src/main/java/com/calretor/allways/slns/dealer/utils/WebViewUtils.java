/*
 * Applies one shared WebView setup in configure; initWebView makes the same call under another
 * name.
 */
package com.calretor.allways.slns.dealer.utils;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class WebViewUtils {

    /**
     * 网页展示的通用设置：开启JavaScript和DOM存储，页面按屏幕宽度显示，不缩放，不用缓存，允许混合内容。
     * webView为null时不做任何事。
     */
    public static void configure(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pages loaded from file URLs may not read other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // setMixedContentMode exists only from API 21. On those versions HTTP content inside an
        // HTTPS page is never loaded, and older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setVerticalScrollBarEnabled(false);
    }

    public static void initWebView(WebView webView) {
        configure(webView);
    }
}
