/*
 * Concrete RestBean subclass with the type argument fixed to Boolean.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.rest.RestBean;

public class BooleanRequest extends RestBean<Boolean> {

    public BooleanRequest() {

    }
}
