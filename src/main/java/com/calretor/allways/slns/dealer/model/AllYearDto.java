/*
 * Wraps a list of YearDto year entries in one Dto, which Gson reads and writes under the allYear
 * key.
 */
package com.calretor.allways.slns.dealer.model;

import com.calretor.allways.slns.dealer.model.filter.YearDto;

import java.util.List;

/**
 * 所有年份的dto
 */
public class AllYearDto extends Dto {
    List<YearDto> allYear;

    public List<YearDto> getAllYear() {
        return allYear;
    }

    public void setAllYear(List<YearDto> allYear) {
        this.allYear = allYear;
    }
}
