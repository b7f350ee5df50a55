/*
 * Turns a RestBean into exactly one callback: onSuccess only for a non-null bean with repCode
 * "0000", and onFailure for null or any other code.
 */
package com.calretor.allways.slns.dealer.rest;

public final class RestResultDispatcher {
	
	public static void dispatch(RestBean result, RestCallback callback){
		if(result!=null){
			String repCode = result.getRepCode();
			if("0000".equals(repCode)){//success
				callback.onSuccess();
			}else{
				callback.onFailure();
			}
		}else{
			callback.onFailure();
		}
	}
	
}
