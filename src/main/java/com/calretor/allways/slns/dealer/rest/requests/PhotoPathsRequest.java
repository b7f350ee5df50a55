/*
 * Concrete RestBean subclass whose type argument is MyPhotoPathsBean; it adds no fields or
 * methods.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.stockbean.MyPhotoPathsBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class PhotoPathsRequest extends RestBean<MyPhotoPathsBean> {

    public PhotoPathsRequest() {

    }
}
