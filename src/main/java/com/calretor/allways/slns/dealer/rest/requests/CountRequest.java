/*
 * Fixes RestBean's type argument to CountDto in a concrete class with no extra behaviour.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.CountDto;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class CountRequest extends RestBean<CountDto> {

    public CountRequest() {

    }
}
