/*
 * Configures CookieInterceptor with a context and the private "cookie" SharedPreferences file, and
 * posts its network-error toast to the main thread.
 */
package com.calretor.allways.slns.dealer.rest;

import android.content.Context;

public final class UiCookieInterceptor extends CookieInterceptor {

	private Context appContext;

	private UiCookieInterceptor(Context context) {
		super();
		appContext = context;
		super.context = appContext;
		super.cookieStore = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
	}

	public static UiCookieInterceptor create(Context context) {
		return new UiCookieInterceptor(context);
	}

	@Override
	public final void showNetworkError() {
		org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

			@Override
			public void run() {
				// Calling super keeps the posted task from re-entering this override and posting
				// again without end.
				UiCookieInterceptor.super.showNetworkError();
			}

		}, 0L);
	}
}
