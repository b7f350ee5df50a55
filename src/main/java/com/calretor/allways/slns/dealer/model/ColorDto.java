/*
 * Wraps a list of ColorItemDto color entries in one Dto, held under the allColor key.
 */
package com.calretor.allways.slns.dealer.model;

import java.util.List;

/**
 * 所有颜色的Dto
 */
public class ColorDto extends Dto {
    List<ColorItemDto> allColor;

    public List<ColorItemDto> getAllColor() {
        return allColor;
    }

    public void setAllColor(List<ColorItemDto> allColor) {
        this.allColor = allColor;
    }
}
