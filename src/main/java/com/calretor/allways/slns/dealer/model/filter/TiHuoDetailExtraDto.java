/*
 * Extends the generic PageDto with a plateNumber string, so one paged response also carries a
 * plate number.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.PageDto;

/**
 * 附带车牌号的分页DTO
 */
public class TiHuoDetailExtraDto<T> extends PageDto<T>{
    String plateNumber;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
