/*
 * Closure for an AspectJ around advice: it holds a RestClient and a PostData as state, and run
 * ignores its argument and returns updateLockStatusBody for them.
 */
package com.calretor.allways.slns.dealer.rest;

import com.calretor.allways.slns.dealer.model.PostData;

public final class UpdateLockStatusCall extends org.aspectj.runtime.internal.AroundClosure {

	public UpdateLockStatusCall(Object[] args) {
		super(args);
	}

	@Override
	public final Object run(Object[] objects) {
		// args[0] must be the RestClient and args[1] the PostData, else this throws.
		return RestClient.updateLockStatusBody((RestClient) state[0], (PostData) state[1]);
	}

}
