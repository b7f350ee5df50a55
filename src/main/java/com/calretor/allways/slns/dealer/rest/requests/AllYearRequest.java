/*
 * Concrete RestBean subclass that fixes the type argument to AllYearDto and adds nothing more.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.AllYearDto;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class AllYearRequest extends RestBean<AllYearDto> {

    public AllYearRequest() {

    }
}
