/*
 * Builds the same request-body shape as ImgPostData, with two differences: time is in seconds, and
 * the sign joins its parts as key=value pairs separated by &.
 */
package com.calretor.allways.slns.dealer.model;

import com.calretor.allways.slns.dealer.utils.Md5Utils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.UserSession;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class PostData extends LinkedHashMap {

    private static final long serialVersionUID = -3918611306392239969L;

    private LinkedHashMap map = new LinkedHashMap();

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public PostData() {
        // Integer division drops the milliseconds, so 12345678 ms becomes "12345".
        put("time", String.valueOf(System.currentTimeMillis() / 1000));
        String token = UserSession.getUser().getToken();
        put("token", StringUtils.isNullOrEmpty(token) ? "test" : token);
    }

    public void post() {
        put("userId", UserSession.getUser().getUserId());
        // The copy is taken at call time, so a later push reaches reqData and the sign only after
        // post runs again.
        put("reqData", new LinkedHashMap(map));
        put("sign", getSign());
    }

    public void push(Object key, Object value) {
        map.put(key, value);
    }

    private String getSign() {
        // The hashed JSON follows push order, because the inner map keeps insertion order: pushing
        // a then b signs differently from b then a.
        return Md5Utils.md5("reqData="
                + new Gson().toJson(map)
                + "&time="
                + get("time")
                + "&token="
                + get("token"));
    }
}
