/*
 * Holds a second-level brand node with its id, name and url, plus a list of BrandThirdItemDto
 * entries below it; BrandFirstItemDto holds these nodes.
 */
package com.calretor.allways.slns.dealer.model.filter;

import android.support.annotation.Keep;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

/**
 * 车辆品牌第二级的DTO如：大众-新迈腾系列
 */
@Keep
public class BrandSecondItemDto extends Dto {
    String secondId;
    String url;
    String secondBrandName;//新迈腾系列
    /**
     * This field has no initializer, so it stays null until a setter or Gson fills it; check it
     * for null before iterating.
     */
    List<BrandThirdItemDto> thirdBrandItems;

    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSecondBrandName() {
        return secondBrandName;
    }

    public void setSecondBrandName(String secondBrandName) {
        this.secondBrandName = secondBrandName;
    }

    public List<BrandThirdItemDto> getThirdBrandItems() {
        return thirdBrandItems;
    }

    public void setThirdBrandItems(List<BrandThirdItemDto> thirdBrandItems) {
        this.thirdBrandItems = thirdBrandItems;
    }
}
