/*
 * Concrete RestBean subclass binding the type argument to FilterBaseDto; it adds no fields or
 * methods.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.filter.FilterBaseDto;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class FilterBaseRequest extends RestBean<FilterBaseDto> {
    public FilterBaseRequest() {

    }
}
