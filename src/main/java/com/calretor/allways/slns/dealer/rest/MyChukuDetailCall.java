/*
 * Closure that invokes RestClient.getOutWarehouseIncomeDetialBody; state must hold the RestClient
 * at index 0 and the PostData at index 1, or the casts throw.
 */
package com.calretor.allways.slns.dealer.rest;

import com.calretor.allways.slns.dealer.model.PostData;

public final class MyChukuDetailCall extends org.aspectj.runtime.internal.AroundClosure {

	public MyChukuDetailCall(Object[] args) {
		super(args);
	}

	@Override
	public final Object run(Object[] objects) {
		return RestClient.getOutWarehouseIncomeDetialBody((RestClient) state[0], (PostData) state[1]);
	}

}
