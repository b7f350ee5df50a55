/*
 * Holds a single token string, read and written through a plain getter and setter pair.
 */
package com.calretor.allways.slns.dealer.model.loginbean;

import com.calretor.allways.slns.dealer.model.Dto;

public class UserLoginBean extends Dto {

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
