package com.calretor.allways.slns.dealer.rest;

import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.utils.UserSession;

import org.aspectj.lang.NoAspectBoundException;

public final class RestClientAspect {

	public static final RestClientAspect INSTANCE;
	private static Throwable               initError;

	private String                         tag = getClass().getSimpleName();
	static {
		// A construction failure is kept in initError so getInstance can report its cause instead
		// of class loading failing.
		RestClientAspect instance = null;
		try {
			instance = new RestClientAspect();
		} catch (Throwable throwable) {
			initError = throwable;
		}
		INSTANCE = instance;
	}

	public static RestClientAspect getInstance() {
		if (INSTANCE == null) {
			throw new NoAspectBoundException("com.calretor.allways.slns.dealer.rest.RestClientAspect", initError);
		}
		return INSTANCE;
	}

	// Runs the call; on failure or empty result returns an error bean instead
	public static Object aroundRestCall(org.aspectj.lang.ProceedingJoinPoint joinPoint) throws Throwable {
		String tag = joinPoint.getSignature().getName();
		Object[] args = joinPoint.getArgs();
		RestBean bean = new RestBean();
		bean.setRepCode("E_000");
		if (NetworkStatusUtil.isNetworkAvailable()) {
			bean.setRepMsg("返回结果失败，请稍后再试");
		} else {
			bean.setRepCode("E_001");
			bean.setRepMsg("网络异常，请检查您的网络设置");
		}
		Object result = null;
		try {
			// proceed() runs the closure on its own state (client, payload). The closures are linked
			// without flags, so proceed(args) would write the payload over the client in state[0].
			result = joinPoint.proceed();
			// Repcode 1011 sends the user to login, yet the result is still returned to the
			// caller.
			if (result instanceof RestBean && "1011".equals(((RestBean) result).getRepCode())) {
				UserSession.jumpToLogin();
			}
			new StringBuilder("接口:").append(tag).append("  请求返回:").append(result);
		} catch (Exception e) {
			e.getMessage();
		}
		return result == null ? bean : result;
	}

}
