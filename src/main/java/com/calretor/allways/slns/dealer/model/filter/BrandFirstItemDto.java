/*
 * Holds a first-level brand node with its id, name and url, plus its BrandSecondItemDto children;
 * BaseBrandDto lists these per letter group.
 */
package com.calretor.allways.slns.dealer.model.filter;

import android.support.annotation.Keep;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

/**
 * 车辆品牌的DTO,如：大众
 */
@Keep
public class BrandFirstItemDto extends Dto {
    String firstId;
    String firstBrandName;
    String url;
    /**
     * This field has no initializer, so it stays null until a setter or Gson fills it; check it
     * for null before iterating.
     */
    List<BrandSecondItemDto> secondBrandItems;

    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFirstBrandName() {
        return firstBrandName;
    }

    public void setFirstBrandName(String firstBrandName) {
        this.firstBrandName = firstBrandName;
    }

    public List<BrandSecondItemDto> getSecondBrandItems() {
        return secondBrandItems;
    }

    public void setSecondBrandItems(List<BrandSecondItemDto> secondBrandItems) {
        this.secondBrandItems = secondBrandItems;
    }


}
