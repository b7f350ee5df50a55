/*
 * Holds a current id and a current time as strings; @Keep stops the Android shrinker from removing
 * or renaming the class.
 */
package com.calretor.allways.slns.dealer.model;

import android.support.annotation.Keep;

@Keep
public class QrcodeDto extends Dto {
    String currentId;
    String currentTime;

    public String getCurrentId() {
        return currentId;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
