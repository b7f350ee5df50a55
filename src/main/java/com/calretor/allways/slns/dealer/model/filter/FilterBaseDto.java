/*
 * Bundles the filter options in one payload: ColorDto lists, warehouses, BrandAlphabetDto rows,
 * and the NowDate, MINYear and MAXYear values as strings.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;
import com.calretor.allways.slns.dealer.model.WareHouseDto;

import java.util.List;

public class FilterBaseDto extends Dto {
    List<ColorDto> allColor;
    /**
     * These three stay strings, so comparing years needs parsing first; Gson's default naming uses
     * their capitalized names as the JSON keys.
     */
    String NowDate;
    String MINYear;
    String MAXYear;
    List<WareHouseDto> allWarehouse;
    /**
     * This field has no initializer, so it stays null until a setter or Gson fills it.
     */
    List<BrandAlphabetDto> row;

    public List<ColorDto> getAllColor() {
        return allColor;
    }

    public void setAllColor(List<ColorDto> allColor) {
        this.allColor = allColor;
    }

    public String getNowDate() {
        return NowDate;
    }

    public void setNowDate(String nowDate) {
        NowDate = nowDate;
    }

    public String getMINYear() {
        return MINYear;
    }

    public void setMINYear(String MINYear) {
        this.MINYear = MINYear;
    }

    public String getMAXYear() {
        return MAXYear;
    }

    public void setMAXYear(String MAXYear) {
        this.MAXYear = MAXYear;
    }

    public List<WareHouseDto> getAllWarehouse() {
        return allWarehouse;
    }

    public void setAllWarehouse(List<WareHouseDto> allWarehouse) {
        this.allWarehouse = allWarehouse;
    }

    public List<BrandAlphabetDto> getRow() {
        return row;
    }

    public void setRow(List<BrandAlphabetDto> row) {
        this.row = row;
    }
}
