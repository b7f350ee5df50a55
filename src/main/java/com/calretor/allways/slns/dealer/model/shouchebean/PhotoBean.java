/*
 * Every field has a setter, so one slot can be updated in place as its picture and state change;
 * all three are strings.
 */
package com.calretor.allways.slns.dealer.model.shouchebean;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 证件照片的bean: one picture slot of the upload screen, its path, upload state and type.
 */
public class PhotoBean extends Dto {
    String path;
    /**
     * state is free text here; this class fixes no values for it.
     */
    String state;
    String type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
