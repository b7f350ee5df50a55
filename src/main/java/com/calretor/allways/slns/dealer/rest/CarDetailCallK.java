package com.calretor.allways.slns.dealer.rest;

import com.calretor.allways.slns.dealer.model.PostData;

public final class CarDetailCallK extends org.aspectj.a.a.a_2 {

	public CarDetailCallK(Object[] args) {
		super(args);
	}

	@Override
	public final Object a() {
		// args[0] must be the RestClient and args[1] the PostData, else this throws.
		Object[] args = a;
		return RestClient.queryCarDetailById((RestClient) args[0], (PostData) args[1]);
	}

}
