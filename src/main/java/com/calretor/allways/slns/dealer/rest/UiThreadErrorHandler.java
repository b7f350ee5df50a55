/*
 * Binds a RestErrorHandler to a context and runs its handling on the main thread: directly when
 * already there, and by posting the work otherwise.
 */
package com.calretor.allways.slns.dealer.rest;

import android.content.Context;
import android.os.Looper;

import org.springframework.core.NestedRuntimeException;

public final class UiThreadErrorHandler extends RestErrorHandler {

	private Context appContext;

	private UiThreadErrorHandler(Context context) {
		super();
		this.appContext = context;
		super.context = this.appContext;
	}

	public static UiThreadErrorHandler create(Context context) {
		return new UiThreadErrorHandler(context);
	}

	/**
	 * Same as create; the fragments ask for their activity's handler under this name.
	 */
	public static UiThreadErrorHandler getInstance(Context context) {
		// Each call builds a new handler; nothing is cached.
		return create(context);
	}

	@Override
	public final void onRestClientExceptionThrown(final NestedRuntimeException error) {
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			super.onRestClientExceptionThrown(error);
		} else {
			org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {

				@Override
				public void run() {
					// super is named explicitly so the task runs the parent method instead of this
					// override, which would post again.
					UiThreadErrorHandler.super.onRestClientExceptionThrown(error);
				};
			}, 0L);
		}
	}
}
