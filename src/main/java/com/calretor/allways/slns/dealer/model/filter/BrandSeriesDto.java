/*
 * Third level, between a brand's list and the models held in its own list field. Its fields have
 * getters only.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

/**
 * 车系的Dto: one series with its icon and its models.
 */
public class BrandSeriesDto extends Dto {
    String name;
    String url;
    List<BrandBaseDto> list;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public List<BrandBaseDto> getList() {
        return list;
    }
}
