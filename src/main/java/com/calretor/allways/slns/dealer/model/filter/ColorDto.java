/*
 * Id and name can be set locally, but colorUrl has only a getter, so a ColorDto built in code
 * keeps a null url.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * One colour, as the filter lists and the colour selection carry it: id, name and icon url.
 */
public class ColorDto extends Dto {
    /**
     * colorId is text, so compare it with equals, not ==.
     */
    String colorId;
    String colorName;
    String colorUrl;

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getColorUrl() {
        return colorUrl;
    }
}
