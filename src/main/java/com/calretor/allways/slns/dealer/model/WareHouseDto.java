/*
 * Holds one warehouse's id and name as strings; FilterBaseDto keeps a list of these.
 */
package com.calretor.allways.slns.dealer.model;

/**
 * 所有仓库的dto
 */
public class WareHouseDto extends Dto {
    /**
     * Gson's default naming takes these field names exactly as written for the JSON keys.
     */
    String warehousId;
    String warehousName;

    public String getWarehousName() {
        return warehousName;
    }

    public void setWarehousName(String warehousName) {
        this.warehousName = warehousName;
    }

    public String getWarehousId() {
        return warehousId;
    }

    public void setWarehousId(String warehousId) {
        this.warehousId = warehousId;
    }
}
