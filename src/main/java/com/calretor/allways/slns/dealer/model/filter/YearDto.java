/*
 * id can be set but has no getter, so only year is ever read back through this class.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 年份的Dto
 */
public class YearDto extends Dto {
    String id;
    String year;

    public void setId(String id) {
        this.id = id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
