/*
 * Concrete RestBean subclass whose type argument is MyHomeVerchCountBean; only an empty
 * constructor is declared.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.homebean.MyHomeVerchCountBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class HomeVerchCountRequest extends RestBean<MyHomeVerchCountBean> {

    public HomeVerchCountRequest() {

    }
}
