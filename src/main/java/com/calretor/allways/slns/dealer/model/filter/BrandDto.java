/*
 * Acts as the root of the brand selection tree: a list of BaseBrandDto letter groups, each leading
 * down to first- and second-level brand items.
 */
package com.calretor.allways.slns.dealer.model.filter;

import android.support.annotation.Keep;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

/**
 * 品牌车选择的Dto
 */
@Keep
public class BrandDto extends Dto {
    List<BaseBrandDto> baseList;

    public List<BaseBrandDto> getBaseList() {
        return baseList;
    }

    public void setBaseList(List<BaseBrandDto> baseList) {
        this.baseList = baseList;
    }
}
