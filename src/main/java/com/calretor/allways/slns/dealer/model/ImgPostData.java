/*
 * Builds a signed request body as an ordered map. The constructor adds time and token, and push
 * collects parameters in a separate inner map. post then adds userId, a copy of those parameters
 * under reqData, and an MD5 sign, so every push must come before post.
 */
package com.calretor.allways.slns.dealer.model;

import com.calretor.allways.slns.dealer.utils.Md5Utils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.UserSession;
import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class ImgPostData extends LinkedHashMap {

    private static final long serialVersionUID = -3918611306392239969L;

    /**
     * Inner map filled by push; it is not an entry itself, so its contents reach the body only
     * through post.
     */
    private LinkedHashMap map = new LinkedHashMap();

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public ImgPostData() {
        // Time here is the full millisecond count, unlike PostData.
        put("time", String.valueOf(System.currentTimeMillis()));
        String token = UserSession.getUser().getToken();
        // A null or empty session token becomes "test", and the sign is built from that same
        // stored value.
        put("token", StringUtils.isNullOrEmpty(token) ? "test" : token);
    }

    public void post() {
        put("userId", UserSession.getUser().getUserId());
        put("reqData", new LinkedHashMap(map));
        put("sign", getSign());
    }

    public void push(Object key, Object value) {
        map.put(key, value);
    }

    private String getSign() {
        // Parts are joined with no separators: after push("a",1) the hashed text is
        // reqData{"a":1}time, then the time, then token and the token.
        return Md5Utils.md5("reqData"
                + new Gson().toJson(map)
                + "time"
                + get("time")
                + "token"
                + get("token"));
    }
}
