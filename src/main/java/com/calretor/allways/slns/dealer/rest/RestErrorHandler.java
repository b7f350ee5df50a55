/*
 * Handles REST client exceptions on the UI thread through the AndroidAnnotations @UiThread hook;
 * it reads the message and, for an HttpClientErrorException, the status code.
 */
package com.calretor.allways.slns.dealer.rest;

import android.content.Context;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

@EBean
public class RestErrorHandler implements org.androidannotations.rest.spring.api.RestErrorHandler {

	/**
	 * This is not set here; UiThreadErrorHandler assigns it in its constructor.
	 */
	Context context;
	private String tag = getClass().getSimpleName();

	@Override
	@UiThread
	public void onRestClientExceptionThrown(NestedRuntimeException e) {
		e.getMessage();
		if (e instanceof HttpClientErrorException) {
			HttpClientErrorException httpClientErrorException = (HttpClientErrorException) e;

			HttpStatus httpStatus = httpClientErrorException.getStatusCode();
			httpStatus.ordinal();
		}
	}
}
