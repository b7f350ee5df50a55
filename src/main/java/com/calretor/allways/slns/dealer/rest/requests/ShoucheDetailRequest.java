/*
 * Concrete RestBean subclass binding the type argument to MyShoucheDetailBean; only an empty
 * constructor is declared.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.shouchebean.MyShoucheDetailBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class ShoucheDetailRequest extends RestBean<MyShoucheDetailBean> {

    public ShoucheDetailRequest() {

    }
}
