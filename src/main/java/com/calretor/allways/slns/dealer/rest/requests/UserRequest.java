/*
 * Fixes RestBean's type argument to UserBean in a concrete class that adds nothing.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class UserRequest extends RestBean<UserBean> {

    public UserRequest() {

    }
}
