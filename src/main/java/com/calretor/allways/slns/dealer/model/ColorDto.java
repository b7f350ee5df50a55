package com.calretor.allways.slns.dealer.model;

import java.util.List;

/**
 * 所有颜色的Dto
 */
public class ColorDto extends Dto {
    /**
     * The JSON key follows this field name exactly: "allColor".
     */
    List<ColorItemDto> allColor;
    /**
     * One colour, as the filter lists and the colour selection carry it: id, name and icon url.
     */
    String colorId;
    String colorName;
    String colorUrl;

    public List<ColorItemDto> getAllColor() {
        return allColor;
    }

    public void setAllColor(List<ColorItemDto> allColor) {
        this.allColor = allColor;
    }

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
