/*
 * Concrete RestBean subclass whose type argument is MyChukuDetailBean; it declares only an empty
 * constructor.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.shouchebean.MyChukuDetailBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class ChukuDetailRequest extends RestBean<MyChukuDetailBean> {

    public ChukuDetailRequest() {

    }
}
