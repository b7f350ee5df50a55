/*
 * Fixes PageDto's row type to RowsBean, so getRows yields warehouses; rows and total come from
 * PageDto.
 */
package com.calretor.allways.slns.dealer.model.homebean;

import com.calretor.allways.slns.dealer.model.Dto;
import com.calretor.allways.slns.dealer.model.PageDto;
import com.google.gson.annotations.SerializedName;

/**
 * 我的仓库列表的bean: a page of warehouses, each a RowsBean.
 */
public class MyCangkuBean extends PageDto<MyCangkuBean.RowsBean> {

    /**
     * One warehouse with its name, address and contact number.
     */
    public static class RowsBean extends Dto {
        String name;
        String address;
        /**
         * Like MyOrderBean's X-suffixed fields, the JSON key is the name without the X.
         */
        @SerializedName("contactorMobile")
        String contactorMobileX;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the value read from the contactorMobile key; renaming the field or getter does
         * not change that key.
         */
        public String getContactorMobileX() {
            return contactorMobileX;
        }
    }
}
