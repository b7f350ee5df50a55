/*
 * Reads and writes the chosen server environment in SharedPreferences. Each getInstance call
 * builds a new wrapper over the same private file, so every instance sees the same stored value.
 */
package com.calretor.allways.slns.dealer.rest;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps which server environment the settings screen chose: "dev", "beta", "adv" or "pro". The
 * choice is stored in the private preferences file "server" and outlives the screen. The
 * environments name no address here; the address in use is RestClient's base URL.
 */
public final class RestHelper {

	public static final String DEV = "dev";
	public static final String BETA = "beta";
	public static final String ADV = "adv";
	public static final String PRO = "pro";

	private SharedPreferences preferences;

	private RestHelper(Context context) {
		preferences = context.getSharedPreferences("server", Context.MODE_PRIVATE);
	}

	public static RestHelper getInstance(Context context) {
		return new RestHelper(context);
	}

	/**
	 * The stored choice; "pro" until another one is saved.
	 */
	public String getEnvironment() {
		return preferences.getString("environment", PRO);
	}

	public void saveEnvironment(String environment) {
		// apply() updates the in-memory preferences at once and writes to disk in the background.
		// Any string is stored here, not only the four constants.
		preferences.edit().putString("environment", environment).apply();
	}
}
