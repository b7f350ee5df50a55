/*
 * Turns one OkHttp response into exactly one ResultCallback call, posted to the main thread
 * through ApiClient's handler. A 2xx body must be a JSON object with repCode. A repCode of 0000
 * parses repData into rawClass or genericType and reports success; any other code reports repMsg
 * as a failure. Exceptions while reading or parsing are reported as failures carrying the
 * exception message.
 */
package com.calretor.allways.slns.dealer.http;

import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import okhttp3.Response;

final class ResponseHandler<T> {

    Class<T> rawClass;
    ResultCallback<T> callback;
    /**
     * Set only by the Type constructor, just as rawClass is set only by the Class one; handle
     * checks rawClass first.
     */
    Type genericType;
    private Response response;
    String url = "";

    public ResponseHandler(Response response, ResultCallback<T> callback, Class<T> rawClass) {
        this.callback = callback;
        this.response = response;
        this.rawClass = rawClass;
    }

    public ResponseHandler(Response response, ResultCallback<T> callback, Type genericType) {
        this.callback = callback;
        this.response = response;
        this.genericType = genericType;
    }

    /**
     * Only repMsg reaches the callback; repCode is not passed on.
     */
    private void postError(final String repCode, final String repMsg) {
        ApiClient.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(repMsg);
            }
        });
    }

    public final void handle() {
        // A non-2xx status reports the HTTP reason phrase. Every result reaches the callback on the
        // main thread, and a body left unread is closed.
        if (!response.isSuccessful()) {
            response.close();
            postError(String.valueOf(response.code()), response.message());
            return;
        } else if (rawClass == null && genericType == null) {
            response.close();
            ApiClient.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
            return;
        }
        try {
            // string() reads the whole body and closes it, so this path needs no separate close.
            String rspStr = response.body().string();
            final JsonObject jsonObj = new Gson().fromJson(rspStr, JsonObject.class);
            // A body without repCode makes get return null, and the resulting exception is
            // reported through the catch below.
            final String repCode = jsonObj.get("repCode").getAsString();
            if (StringUtils.isNullOrEmpty(rspStr)
                    || "0000".equals(repCode)) {
                // repData is turned back into JSON text and parsed for the target type here, so a
                // parse failure is reported through the catch below.
                final String repData = jsonObj.get("repData").toString();
                // A repData of JSON null becomes the text null and yields null data. A missing
                // repData key throws at toString and is reported as a failure instead.
                if (rawClass != null) {
                    final T data = new Gson().fromJson(repData, rawClass);
                    ApiClient.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data);
                        }
                    });
                    return;
                }
                final T typed = new Gson().fromJson(repData, genericType);
                ApiClient.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(typed);
                    }
                });
                return;
            }
            // A missing repMsg also throws here and ends up in the catch, so a failure is still
            // reported.
            postError(repCode, jsonObj.get("repMsg").getAsString());
            return;
        } catch (Exception e) {
            // The exception's message, which may be null, becomes the failure text.
            postError("500", e.getMessage());
        }
    }
}
