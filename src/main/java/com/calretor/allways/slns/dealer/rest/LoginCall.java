/*
 * Closure for an AspectJ around advice holding a RestClient and a PostData as state; run ignores
 * its argument and returns getLoginBody for them.
 */
package com.calretor.allways.slns.dealer.rest;

import com.calretor.allways.slns.dealer.model.PostData;

public final class LoginCall extends org.aspectj.runtime.internal.AroundClosure {

	public LoginCall(Object[] args) {
		super(args);
	}

	@Override
	public final Object run(Object[] objects) {
		// args[0] must be the RestClient and args[1] the PostData, else this throws.
		return RestClient.getLoginBody((RestClient) state[0], (PostData) state[1]);
	}

}
