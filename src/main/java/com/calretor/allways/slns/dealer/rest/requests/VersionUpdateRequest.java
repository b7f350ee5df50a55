/*
 * Concrete RestBean subclass whose type argument is VersionUpdateDto, with no behaviour of its
 * own.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.VersionUpdateDto;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class VersionUpdateRequest extends RestBean<VersionUpdateDto> {

    public VersionUpdateRequest() {

    }
}
