/*
 * Holds one letter group of the brand tree: an alphabet value and the BrandFirstItemDto brands
 * listed under it. BrandDto holds a list of these groups, and each brand holds its own
 * second-level items in turn.
 */
package com.calretor.allways.slns.dealer.model.filter;

import android.support.annotation.Keep;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

/**
 * 按字母组装的品牌列表的基层DTO
 */
@Keep
public class BaseBrandDto extends Dto {
    String alphabet;
    List<BrandFirstItemDto> firstBrandItems;

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public List<BrandFirstItemDto> getFirstBrandItems() {
        return firstBrandItems;
    }

    public void setFirstBrandItems(List<BrandFirstItemDto> firstBrandItems) {
        this.firstBrandItems = firstBrandItems;
    }
}
