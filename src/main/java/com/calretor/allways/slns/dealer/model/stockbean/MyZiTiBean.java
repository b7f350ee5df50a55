/*
 * Fixes PageDto's row type to CompanyBean, so each row is one receiver read from a paged answer.
 */
package com.calretor.allways.slns.dealer.model.stockbean;

import com.calretor.allways.slns.dealer.model.Dto;
import com.calretor.allways.slns.dealer.model.PageDto;

/**
 * 收货人/自提人列表的bean: a page of receivers, each a CompanyBean.
 */
public class MyZiTiBean extends PageDto<MyZiTiBean.CompanyBean> {

    /**
     * One receiver. incomeId identifies it; the address is given in four parts.
     */
    public static class CompanyBean extends Dto {
        /**
         * An int, so an absent key reads 0 rather than null.
         */
        int incomeId;
        String name;
        String userName;
        String telephone;
        /**
         * Province, city, district and street address are separate strings, so a caller wanting
         * one line must join them itself.
         */
        String provinceName;
        String cityName;
        String districtName;
        String address;

        public int getIncomeId() {
            return incomeId;
        }

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getAddress() {
            return address;
        }
    }
}
