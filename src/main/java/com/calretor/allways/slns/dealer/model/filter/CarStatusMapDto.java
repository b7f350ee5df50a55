package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 车辆状态的Dto. The filter screen only keeps a list of these, so it declares no fields.
 */
public class CarStatusMapDto extends Dto {
}
