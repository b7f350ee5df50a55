/*
 * Drives DistributorWebActivity's title and content view from WebView page events. Any navigation
 * away from the home page is handed to a native screen.
 */
package com.calretor.allways.slns.dealer;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calretor.allways.slns.dealer.utils.ActivityNavigator;

final class PageLoadClient extends WebViewClient
    {
        final DistributorWebActivity activity;

        PageLoadClient(DistributorWebActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onPageFinished(WebView webView, String s)
        {
            super.onPageFinished(webView, s);
            new StringBuilder(" onPageFinished ").append(webView.getTitle());
            // When a page finishes, the loading label set by ProgressChromeClient is replaced with
            // the page's own title and the content view is shown.
            this.activity.titleView.setText(webView.getTitle());
            this.activity.showContentView();

        }

        @Override
        public final void onPageStarted(WebView webView, String s, Bitmap bitmap)
        {
            super.onPageStarted(webView, s, bitmap);
            new StringBuilder(" url ").append(s).append(" URL ").append(this.activity.homeUrl);
            // The URL must equal homeUrl exactly. Any other page that starts, including a redirect
            // or a different query string, is passed to ActivityNavigator.openMyData.
            if (!activity.homeUrl.equals(s))
                ActivityNavigator.openMyData(activity,s);
        }
    }
