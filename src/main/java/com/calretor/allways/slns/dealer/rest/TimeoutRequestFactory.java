/*
 * HttpURLConnection-based request factory whose connects and reads each give up after 60000 ms,
 * which is 60 seconds.
 */
package com.calretor.allways.slns.dealer.rest;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

public final class TimeoutRequestFactory extends SimpleClientHttpRequestFactory {

	public TimeoutRequestFactory() {
		super();
		setConnectTimeout(60000);
		setReadTimeout(60000);
	}
}
