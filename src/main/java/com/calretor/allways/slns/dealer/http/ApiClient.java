/*
 * Sends JSON POST requests through OkHttp and delivers each outcome to a ResultCallback on the
 * main thread. postJson checks connectivity first; when offline it queues a throttled no-network
 * toast and sends nothing. Otherwise it serializes reqData with Gson, rewrites the url through
 * serverUrl and enqueues the call. ResponseCallback passes network failures straight to the
 * callback and hands responses to ResponseHandler with either a Class or a Type.
 * networkAlertActive and mainHandler are static, so the toast throttle and the main-thread
 * delivery are shared by every instance.
 */
package com.calretor.allways.slns.dealer.http;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.utils.NetworkStatusUtil;
import com.calretor.allways.slns.dealer.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ApiClient<T> {
    private static final String tag = ApiClient.class.getSimpleName();

    /**
     * Set when a "no network" toast is queued and cleared on the main thread by mainHandler. While
     * it is true, further "no network" toasts are skipped.
     */
    private static boolean networkAlertActive = false;

    /**
     * Shared with ResponseHandler, which posts every result's callback through it onto the main
     * thread.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper()) {

        // Only message 0 does anything: it shows the no-network toast on the main thread and
        // starts the timer that clears networkAlertActive. Other message codes are ignored.
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                default:
                    return;
                case 0:
                    networkAlertActive = true;
                    ToastUtils.showToast(ApplicationContext.getInstance(), ApplicationContext.getInstance().getResources().getText(R.string.no_network));
                    // Suppress repeated "no network" toasts for five seconds
                    new CountDownTimer(5000L, 5000L) {
                        @Override
                        public final void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public final void onFinish() {
                            networkAlertActive = false;
                        }
                    }.start();
            }
        }
    };

    /**
     * Each ApiClient instance has its own client, with 30-second connect and write timeouts; the
     * read timeout keeps OkHttp's default.
     */
    private okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient().newBuilder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .build();

    /**
     * The server setting: when the system property dealer.server is set (for example
     * http://127.0.0.1:5555/), the url's scheme://host[:port]/ part is replaced by it and the path
     * and query are kept. Unset, the url is returned unchanged. postJson applies it to every url.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("dealer.server");
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int pathStart = hostStart;
        // Stops at the first '/', '?' or '#' after the host, or at the end of the url, in which
        // case rest is empty and only the server ending in '/' is returned.
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        String rest = url.substring(pathStart);
        if (rest.startsWith("/")) {
            rest = rest.substring(1);
        }
        return (server.endsWith("/") ? server : server + "/") + rest;
    }

    /**
     * Reports the network state and, when the network is down, queues the throttled toast as a
     * side effect.
     */
    private static boolean isNetworkAvailable() {
        boolean isAvailable = NetworkStatusUtil.isNetworkAvailable();
        if (!isAvailable)
            showNoNetworkAlert();
        return isAvailable;
    }

    /**
     * The flag is set before the message is handled, so calls made while the toast is still queued
     * are skipped as well.
     */
    private static void showNoNetworkAlert() {
        if (!networkAlertActive) {
            networkAlertActive = true;
            mainHandler.sendEmptyMessage(0);
        }
    }

    /**
     * When offline, no request is made and the callback is never called. isNetworkAvailable has
     * already set the flag, so the showNoNetworkAlert here normally does nothing.
     */
    public final void postJson(String url, Object reqData, ResultCallback<T> callback, Class<T> cls) {
        if (!isNetworkAvailable()) {
            showNoNetworkAlert();
        } else {
            // A new Gson instance serializes reqData on each call; a null reqData becomes the JSON
            // text null.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(reqData));
            // The request goes to the rewritten url, but the url stored for ResponseCallback and
            // ResponseHandler is the one passed in.
            Request request = new Request.Builder().url(serverUrl(url)).post(body).build();
            Call call = this.httpClient.newCall(request);
            ResponseCallback responseCallback = new ResponseCallback(callback, cls);
            responseCallback.url = url;
            call.enqueue(responseCallback);
        }
    }

    /**
     * Overload for target types such as generic lists that a Class cannot express; otherwise it
     * works the same as the Class version.
     */
    public final void postJson(String url, Object reqData, ResultCallback<T> callback, Type type) {
        if (!isNetworkAvailable()) {
            showNoNetworkAlert();
        } else {
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(reqData));
            Request request = new Request.Builder().url(serverUrl(url)).post(body).build();
            Call call = this.httpClient.newCall(request);
            ResponseCallback responseCallback = new ResponseCallback(callback, type);
            responseCallback.url = url;
            call.enqueue(responseCallback);
        }
    }

    /**
     * Holds either rawClass or typeToken, depending on the constructor, and leaves the other null;
     * onResponse uses that to choose the ResponseHandler constructor.
     */
    private final class ResponseCallback<T> implements okhttp3.Callback {

        private Class<T> rawClass;
        private ResultCallback<T> callback;
        private Type typeToken;
        String url;

        public ResponseCallback(ResultCallback<T> resultCallback, Class<T> cls) {
            this.rawClass = cls;
            this.callback = resultCallback;
        }

        public ResponseCallback(ResultCallback<T> resultCallback, Type type) {
            this.typeToken = type;
            this.callback = resultCallback;
        }

        /**
         * Runs on the OkHttp callback thread and hands only the exception message to the callback
         * on the main thread, as the handler does with the other results.
         */
        @Override
        public final void onFailure(Call call, final IOException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(e.getMessage());
                }
            });
        }

        @Override
        public final void onResponse(Call call, Response response) throws IOException {
            // A null rawClass selects the Type path. If postJson was given a null Class, both
            // fields are null, and for a 2xx response ResponseHandler then reports success with
            // null data.
            if (this.rawClass == null) {
                ResponseHandler responseHandler = new ResponseHandler(response, this.callback, typeToken);
                responseHandler.url = url;
                responseHandler.handle();
            } else {
                ResponseHandler responseHandler = new ResponseHandler(response, this.callback, rawClass);
                responseHandler.url = url;
                responseHandler.handle();
            }
        }
    }
}
