/*
 * Fixes RestBean's type argument to HomeBean in a concrete class that adds nothing.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.filter.HomeBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class HomeRequest extends RestBean<HomeBean> {

    public HomeRequest() {

    }
}
