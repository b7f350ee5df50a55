/*
 * Fixes RestBean's type argument to IdentityCode in a concrete class with no members of its own.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.loginbean.IdentityCode;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class IdentityCodeRequest extends RestBean<IdentityCode> {

    public IdentityCodeRequest() {

    }
}
