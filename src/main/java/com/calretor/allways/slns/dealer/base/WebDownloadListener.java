/*
 * Passes WebView downloads to another app by starting an ACTION_VIEW intent from the owning
 * WebViewActivity.
 */
package com.calretor.allways.slns.dealer.base;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class WebDownloadListener implements DownloadListener
{
	final WebViewActivity activity;

	WebDownloadListener(WebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		// The "http" prefix also matches "https"; null URLs and other schemes are dropped without
		// any notice.
		if (url != null && url.startsWith("http"))
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
