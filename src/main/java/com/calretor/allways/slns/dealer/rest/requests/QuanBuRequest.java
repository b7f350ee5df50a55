/*
 * Fixes RestBean's type argument to QuanBuBean in a concrete class with no extra members.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.stockbean.QuanBuBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class QuanBuRequest extends RestBean<QuanBuBean> {

    public QuanBuRequest() {

    }
}
