/*
 * Attaches stored cookies to outgoing requests and saves cookies from responses, keeping them in
 * SharedPreferences. When the network is up, intercept sends one Cookie header made of three fixed
 * entries plus every stored pair, then stores each Set-Cookie name and value for the next request.
 * UiCookieInterceptor sets the context and cookieStore fields.
 */
package com.calretor.allways.slns.dealer.rest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.utils.ToastUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

@EBean
public class CookieInterceptor implements ClientHttpRequestInterceptor {

	private String tag = getClass().getSimpleName();
	Context context;
	SharedPreferences cookieStore;

	@UiThread
	public void showNetworkError() {
		ToastUtils.showToast(context, "网络异常，请检查您的网络设置!");
	}

	@Override
	@SuppressLint("DefaultLocale")
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
		ClientHttpResponse clientHttpResponse;
		// This branch adds no Cookie header and stores no Set-Cookie values from the response.
		if (!NetworkStatusUtil.isNetworkAvailable()) {
			// No network: notify the user, the request is still executed
			showNetworkError();
			clientHttpResponse = execution.execute(request, body);
		} else {
			// Each stored value must be a String, because it is cast to String below; an empty
			// store leaves only the fixed entries.
			HashMap<String, ?> cookies = (HashMap<String, ?>) cookieStore.getAll();
			HttpHeaders headers = request.getHeaders();
			StringBuilder cookieBuffer = new StringBuilder();
			// With stored cookies a and b the header reads vn=1.0.1;vc=2;d=A;a=...;b=...; and the
			// stored pairs follow in the map's iteration order.
			cookieBuffer.append(String.format("vn=%s;", "1.0.1"));
			cookieBuffer.append(String.format("vc=%d;", Integer.valueOf(2)));
			cookieBuffer.append("d=A;");
			StringBuilder stringBuilder = new StringBuilder("REQUEST URL: ");
			stringBuilder.append(request.getURI().toURL().toString());
			if (request.getMethod() == HttpMethod.POST) {
				if (body.length > 0) {
					StringBuilder paramsStringBuilder = new StringBuilder("POST Data:");
					paramsStringBuilder.append(new String(body, Charset.defaultCharset()));
				}
			} else if (request.getMethod() == HttpMethod.GET) {
				StringBuilder paramsStringBuilder = new StringBuilder("GET Param:");
				paramsStringBuilder.append(request.getURI().getQuery());
			}

			if (!cookies.isEmpty()) {
				for (Map.Entry<String, ?> cookieEntry : cookies.entrySet()) {
					String cookieKey = cookieEntry.getKey();
					String cookieValue = (String) cookieEntry.getValue();
					cookieBuffer.append(String.format(cookieKey + "=%s;", cookieValue));
				}
			}
			StringBuilder cookeiStringBuilder = new StringBuilder("Cookie:");
			cookeiStringBuilder.append(cookieBuffer.toString());

			headers.set("Cookie", cookieBuffer.toString());
			clientHttpResponse = execution.execute(request, body);

			List<String> setCookieList = clientHttpResponse.getHeaders().get("Set-Cookie");
			if (setCookieList != null) {
				// Save to cookie store
				for (String setCookie : setCookieList) {
					// For "sid=abc; Path=/" the ';' is at 7, so the name is "sid" and the value is
					// substring(4, 7), which is "abc"; with no ';' the value runs to the end.
					int indexSrt = setCookie.indexOf(';');
					int indexEnd = indexSrt == -1 ? setCookie.length() : indexSrt;
					// A header with no '=' makes indexOf return -1, and substring then throws.
					String cookieName = setCookie.substring(0, setCookie.indexOf("="));
					String cookieValue = setCookie.substring(setCookie.indexOf("=") + 1, indexEnd);
					// A name that is already stored is overwritten, and attributes such as Path
					// are not kept.
					cookieStore.edit().putString(cookieName, cookieValue).apply();
				}
			}
		}
		return clientHttpResponse;
	}
}
