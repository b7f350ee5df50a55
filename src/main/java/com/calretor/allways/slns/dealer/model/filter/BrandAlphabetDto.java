/*
 * The top of a four-level tree of letter, brand (BrandFirstDto), series (BrandSeriesDto) and model
 * (BrandBaseDto), each level holding the next in its list field.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

/**
 * 按字母分组的品牌Dto: one initial letter and the brands under it.
 */
public class BrandAlphabetDto extends Dto {
    String name;
    List<BrandFirstDto> list;

    public String getName() {
        return name;
    }

    public List<BrandFirstDto> getList() {
        return list;
    }
}
