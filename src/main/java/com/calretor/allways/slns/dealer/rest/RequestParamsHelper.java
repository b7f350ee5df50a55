/*
 * A single static factory that returns UiThreadErrorHandler.create(context) unchanged, typed as
 * RestErrorHandler, and keeps no state.
 */
package com.calretor.allways.slns.dealer.rest;

import android.content.Context;

/**
 * Gives a screen the error handler it keeps in requestParams: the same UiThreadErrorHandler the
 * other screens create.
 */
public final class RequestParamsHelper {

	public static RestErrorHandler create(Context context) {
		return UiThreadErrorHandler.create(context);
	}
}
