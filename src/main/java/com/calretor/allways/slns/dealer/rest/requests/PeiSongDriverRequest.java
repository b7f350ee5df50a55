/*
 * Fixes RestBean's type argument to MyPeiSongDriverBean in a concrete class that declares only a
 * constructor.
 */
package com.calretor.allways.slns.dealer.rest.requests;

import com.calretor.allways.slns.dealer.model.shouchebean.MyPeiSongDriverBean;
import com.calretor.allways.slns.dealer.rest.RestBean;

public class PeiSongDriverRequest extends RestBean<MyPeiSongDriverBean> {

    public PeiSongDriverRequest() {

    }
}
