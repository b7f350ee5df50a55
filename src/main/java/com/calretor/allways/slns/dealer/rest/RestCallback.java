/*
 * Receives the outcome chosen by RestResultDispatcher: onSuccess for repCode "0000", and onFailure
 * for everything else.
 */
package com.calretor.allways.slns.dealer.rest;

public interface RestCallback {
	
	public void onSuccess();
	
	public void onFailure();

}
