package com.calretor.allways.slns.dealer.filter.brand;

import com.calretor.allways.slns.dealer.model.filter.BrandFirstDto;

/**
 * Brand 一级品牌回调接口
 *
 */
public interface BrandFirstCallback {
    /**
     * 一级品牌 选择 回调
     *
     * @param brand 选择后的 一级品牌
     */
    void onBrandFirstSelected(BrandFirstDto brand);
}
