/*
 * Base activity around a WebView that ties the view to the activity lifecycle and to the default
 * EventBus: it registers in onCreate, unregisters in onDestroy, and pauses and resumes WebView
 * timers with the activity. Back presses walk the WebView history before leaving. syncCookies
 * copies every entry of the private "cookie" preferences into CookieManager for the host of url.
 * The inner client classes share titleCache to reuse the first title seen per URL. They defer to
 * title whenever it is non-empty. WebChromeHandler starts a file chooser under request code 1, and
 * onActivityResult answers and clears the pending callback.
 */
package com.calretor.allways.slns.dealer.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.net.URI;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;

public class WebViewActivity extends ActivityBase
{
	WebView webView;
	/**
	 * Titles keyed by page URL; WebChromeHandler writes the first one received, and both inner
	 * classes read it only while title is empty.
	 */
	Map<String, String> titleCache;
	/**
	 * Parsed with URI.create in syncCookies, so it must be a non-null, well-formed URI before that
	 * call.
	 */
	String url;
	/**
	 * A non-empty value fixes the title, and both inner classes then leave the activity title
	 * alone.
	 */
	String title;
	private ValueCallback<Uri> filePathCallback;
	/**
	 * Set by onShowFileChooser, then answered once and nulled in onActivityResult.
	 */
	private ValueCallback<Uri[]> filePathCallbacks;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Paired with unregister in onDestroy so the bus does not keep holding a destroyed
		// activity.
		EventBus.getDefault().register(this);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
					// The key is consumed only when the WebView has history to go back to;
					// otherwise default handling runs.
					if (webView != null && webView.canGoBack())
					{
						webView.goBack();
						return true;
					}
					break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 1 is the request code onShowFileChooser passes to startActivityForResult.
		if (requestCode == 1)
		{
			if (null != filePathCallbacks)
			{
				Uri picked = data != null && resultCode == RESULT_OK ? data.getData() : null;
				// A cancelled or empty pick passes null rather than an empty array; a picked
				// content Uri is wrapped in a one-element array.
				filePathCallbacks.onReceiveValue(picked == null ? null : new Uri[] {picked});
				// Cleared so a later result cannot answer the same callback a second time.
				filePathCallbacks = null;
			}
			if (null == filePathCallback)
				return;
			Uri result = null;
			if (data != null && resultCode == RESULT_OK)
				result = data.getData();
			filePathCallback.onReceiveValue(result);
			filePathCallback = null;
		}
		else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onBackPressed()
	{
		// With a null webView the back press is swallowed entirely and the activity does not
		// finish.
		if (null != webView)
		{
			if (webView.canGoBack())
			{
				webView.goBack();
			}
			else
				super.onBackPressed();
		}
	}

	@Override protected void onDestroy()
	{
		if (webView != null)
		{
			// Detaching the WebView from its parent before destroy() takes it out of the view
			// hierarchy first.
			ViewGroup parent = ((ViewGroup) webView.getParent());
			if (parent != null)
				parent.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Any exception here, including one from a null webView, is swallowed so that super.onPause()
	 * still runs.
	 */
	@Override protected void onPause()
	{
		try
		{
			// pauseTimers pauses JavaScript timers, layout and parsing for every WebView in the
			// process; onResume calls resumeTimers to undo it.
			webView.pauseTimers();
			if (Build.VERSION.SDK_INT >= 11)
				webView.onPause();
		} catch (Exception e) {}
		super.onPause();
	}

	final void syncCookies()
	{
		CookieManager instance = CookieManager.getInstance();
		// A null or malformed url throws here, outside the per-cookie try, and ends the whole
		// sync.
		URI uri = URI.create(url);
		SharedPreferences sp = getSharedPreferences("cookie", MODE_PRIVATE);
		Map<String, ?> all = sp.getAll();
		if (null == all || all.isEmpty())
			return;
		Set<String> strings = all.keySet();
		for (String key : strings)
		{
			try
			{
				Object value = all.get(key);
				// For key "token" and value "abc" this yields "token=abc", set only for the URL's
				// host.
				String cookie = key + "=" + value;
				instance.setCookie(uri.getHost(), cookie);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override protected void onResume()
	{
		super.onResume();
		// Exceptions, including one from a null webView, are swallowed after super.onResume has
		// already run.
		try
		{
			webView.resumeTimers();
			webView.onResume();
		} catch (Exception e) {}
	}

	final class WebPageClient extends CustomWebViewClient
	{
		public WebPageClient(Activity activity)
		{
			super(activity);
		}

		@Override public final void onPageFinished(WebView webView, String s)
		{
			super.onPageFinished(webView, s);
		}

		@Override public final void onPageStarted(WebView webView, String s, Bitmap bitmap)
		{
			super.onPageStarted(webView, s, bitmap);
			// Shows the cached title as soon as a known URL starts loading, before onReceivedTitle
			// arrives.
			if (TextUtils.isEmpty(title) && titleCache.containsKey(s))
				WebViewActivity.this.setTitle(titleCache.get(s));
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError)
		{
			int errorCode = webResourceError.getErrorCode();
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override public final void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse)
		{
			int statusCode = webResourceResponse.getStatusCode();
		}

		@Override public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {}
	}

	final class WebChromeHandler extends WebChromeClient
	{
		@Override public final void onReceivedTitle(WebView webView, String s)
		{
			if (TextUtils.isEmpty(title))
			{
				String originalUrl = webView.getUrl();
				// The first title received for a URL wins; later loads of that URL show the cached
				// one even if the page now reports another.
				if (titleCache.containsKey(originalUrl))
					WebViewActivity.this.setTitle(titleCache.get(originalUrl));
				else
				{
					titleCache.put(originalUrl, s);
					WebViewActivity.this.setTitle(s);
				}
			}
		}

		@Override
		public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params)
		{
			// Replaces any callback still pending, so only the most recent chooser gets the
			// result.
			filePathCallbacks = callback;
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			WebViewActivity.this.startActivityForResult(
					Intent.createChooser(i, "File Browser"),
					1);
			// Returning true promises the callback will be answered, which onActivityResult does
			// for request code 1.
			return true;
		}
	}
}
