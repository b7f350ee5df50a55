/*
 * Spring converter that reads and writes JSON bodies with Gson; readInternal only delegates to
 * GsonHttpMessageConverter, so parsing rules and parse errors are the parent's.
 */
package com.calretor.allways.slns.dealer.rest;

import java.io.IOException;

import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

public final class RestJsonConverter extends GsonHttpMessageConverter {

	private String tag = getClass().getSimpleName();

	@Override
	protected final Object readInternal(final Class<?> clazz, final HttpInputMessage inputMessage)
			throws IOException, HttpMessageNotReadableException {
		return super.readInternal(clazz, inputMessage);
	}
}
