/*
 * Shows a web page in webView, taking its address from the intent's URL extra. initView configures
 * the view through WebViewUtils and opens http downloads with an ACTION_VIEW intent. It wires the
 * back and close buttons and pull-to-refresh, drives the title from load progress and the finished
 * page, and then loads the URL. Back presses and the back key step through the page history before
 * leaving the activity. onDestroy detaches and destroys the web view. The four view fields must be
 * assigned before initView runs, as MyShujuActivity_.onViewChanged does.
 */
package com.calretor.allways.slns.dealer.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.utils.UserSession;
import com.calretor.allways.slns.dealer.utils.WebViewUtils;

public class WebViewActivity extends ActivityBase {

  private String url = "";

  ImageView backButton;

  ImageView deleteButton;

  TextView titleView;

  SwipeRefreshLayout refreshLayout;

  @Override
  protected final void initView() {
    super.initView();
    titleView.setText("我的数据");
    // getStringExtra gives null when the extra is absent. In that case the empty default is
    // replaced by null, and that null is what loadUrl receives.
    url = getIntent().getStringExtra("URL");
    WebViewUtils.initWebView(webView);
    webView.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition,
          String mimetype,
          long contentLength) {
        // The startsWith check passes both http and https links. Any other scheme, or a null url,
        // is ignored.
        if (url != null && url.startsWith("http")) {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse(url)));
        }
      }
    });
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    // The delete button closes the activity at once, while the back button first walks the web
    // history.
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public final void onRefresh() {
        webView.reload();
        // The spinner is turned off as soon as the reload is requested, not when the reload
        // finishes.
        refreshLayout.setRefreshing(false);
      }
    });
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        titleView.setText(webView.getTitle());
        // In MyShujuActivity_ this call is posted to the main thread.
        showContentView();
      }

      @Override
      public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // Visibility changes only once progress is above 50; at progress 30 the button stays as it
        // was. It is hidden only when there is no history to go back to and the user's group flag
        // equals "1". Every other case shows it.
        if (progress > 50 && WebViewActivity.this.webView != null) {
          if ((!WebViewActivity.this.webView.canGoBack()) && "1"
              .equals(UserSession.getUser().getIsGroup())) {
            deleteButton.setVisibility(View.GONE);
          } else {
            deleteButton.setVisibility(View.VISIBLE);
          }
        }
        // Shown while the page loads; the final update at 100 can arrive after onPageFinished has
        // set the page title, and leaves it.
        if (progress < 100) titleView.setText("加载中");
      }
    });
    webView.loadUrl(url);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only key-down events are handled. When the web view steps back, true consumes the event;
    // otherwise the parent decides what the back key does.
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
          boolean back = false;
          if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            back = true;
          }
          if (!back) {
            return super.onKeyDown(keyCode, event);
          }
          return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBackPressed() {
    // When webView is null nothing happens, so the activity stays open.
    if (this.webView != null) {
      if (this.webView.canGoBack()) {
        this.webView.goBack();
      } else {
        super.onBackPressed();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (this.webView != null) {
      // The view is removed from its parent before destroy. The null check covers a web view that
      // is already detached.
      ViewGroup parent = (ViewGroup) this.webView.getParent();
      if (parent != null) {
        parent.removeView(this.webView);
      }
      this.webView.removeAllViews();
      this.webView.destroy();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor(getResources().getColor(R.color.colorPrimary));
  }
}
