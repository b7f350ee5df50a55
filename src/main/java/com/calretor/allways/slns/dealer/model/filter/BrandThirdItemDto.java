package com.calretor.allways.slns.dealer.model.filter;

import android.support.annotation.Keep;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 车型的DTO, the third level under BrandSecondItemDto. Nothing reads its fields, so it declares
 * none.
 */
@Keep
public class BrandThirdItemDto extends Dto {
}
