/*
 * Concrete RestBean subclass binding the type argument to MyOrderBean, with no added behaviour.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class MyOrderRequest extends RestBean<MyOrderBean> {

    public MyOrderRequest() {

    }
}
