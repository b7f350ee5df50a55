package com.calretor.allways.slns.dealer.rest;

import android.content.Context;

/**
 * Makes the RestClient a screen keeps in restClient.
 */
public final class RestClientFactory {

	public static RestClient getInstance(Context context) {
		return new RestClient(context);
	}
}
