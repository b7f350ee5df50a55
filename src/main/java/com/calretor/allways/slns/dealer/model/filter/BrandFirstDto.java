/*
 * Second level of the brand tree: list holds its series, and each series holds its models in turn.
 * All fields are read-only.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

/**
 * 品牌的Dto: one brand with its logo and its series.
 */
public class BrandFirstDto extends Dto {
    String name;
    String url;
    List<BrandSeriesDto> list;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<BrandSeriesDto> getList() {
        return list;
    }
}
