package com.calretor.allways.slns.dealer.filter.brand;

import com.calretor.allways.slns.dealer.model.filter.BrandBaseDto;
import com.calretor.allways.slns.dealer.model.filter.BrandSeriesDto;

/**
 * Brand 车系回调接口
 *
 */
public interface BrandSeriesCallback {
    /**
     * 车系 选择 回调
     * @param series 选择后的车系
     * @param parent 车系的父级品牌
     */
    void onSeriesSelected(BrandSeriesDto series, BrandBaseDto parent);
}
