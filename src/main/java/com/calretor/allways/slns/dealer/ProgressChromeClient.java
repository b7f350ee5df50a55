/*
 * Shows a loading label in DistributorWebActivity's title while a page loads.
 */
package com.calretor.allways.slns.dealer;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient
    {
        final DistributorWebActivity activity;

        ProgressChromeClient(DistributorWebActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onProgressChanged(WebView webView, int i)
        {
            super.onProgressChanged(webView, i);
            // Only progress below 100 writes the label. At 100 the title is left for
            // PageLoadClient.onPageFinished to set to the page's real title.
            if (i < 100) this.activity.titleView.setText("正在加载中");
        }
    }
