/*
 * Keeps http and https navigation inside the WebView and hands every other URL scheme to the
 * system as a view intent. The activity is held weakly, so the client does not keep a finished
 * activity in memory. Pages with SSL errors are cancelled. On API 21 and above, client certificate
 * requests proceed with no key and no certificate chain.
 */
package com.calretor.allways.slns.dealer.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class CustomWebViewClient extends WebViewClient {
    private WeakReference<Activity> activityRef;
    private String className = this.getClass().getSimpleName();

    public CustomWebViewClient(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException();
        }
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning false lets the WebView load the page itself.
        if (url.startsWith("http:") || url.startsWith("https:")) {

            return false;

        }

        // Otherwise allow the OS to handle it

        try {
            // When the activity is gone, or startActivity throws because no app can open the URL,
            // false leaves the URL to the WebView.
            if (activityRef.get() == null) {
                return false;
            }
            Activity activity = activityRef.get();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        String message = error.toString();
        // Cancelling the handler stops the page load instead of going on past the certificate
        // error.
        handler.cancel();

    }

    @TargetApi(21)
    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {

        if (Build.VERSION.SDK_INT >= 21) {
            request.proceed(null, null);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }

    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }
}
