/*
 * Fixes RestBean's type argument to CarDetailBean in a concrete class that adds no members.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.stockbean.CarDetailBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class CarDetailRequest extends RestBean<CarDetailBean> {

    public CarDetailRequest() {

    }
}
