/*
 * Holds a trunk name and id as strings; @Keep stops the Android shrinker from removing or renaming
 * the class, which reflection-based Gson mapping depends on.
 */
package com.calretor.allways.slns.dealer.model.filter;

import android.support.annotation.Keep;

import com.calretor.allways.slns.dealer.model.Dto;

@Keep
public class TrunkMapDto extends Dto {
    String trunkName;
    String trunkId;

    public String getTrunkName() {
        return trunkName;
    }

    public void setTrunkName(String trunkName) {
        this.trunkName = trunkName;
    }

    public String getTrunkId() {
        return trunkId;
    }

    public void setTrunkId(String trunkId) {
        this.trunkId = trunkId;
    }
}
