/*
 * A read-only row: every field has a getter and none has a setter. The id, counts and status are
 * ints that read 0 when unset, and the three times are kept as strings.
 */
package com.calretor.allways.slns.dealer.model;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 收车列表一行的bean: one delivery plan with its warehouse, vehicle count, times and status.
 */
public class ShouCheBean extends Dto {
    int id;
    String no;
    String warehouseName;
    int vehicleCount;
    String transportType;
    String deliveryPlanTime;
    String pickupPlanTime;
    String receiveTime;
    /**
     * total is an int here, unlike PageDto's text total.
     */
    int total;
    int status;

    public int getId() {
        return id;
    }

    public String getNo() {
        return no;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public int getVehicleCount() {
        return vehicleCount;
    }

    public String getTransportType() {
        return transportType;
    }

    public String getDeliveryPlanTime() {
        return deliveryPlanTime;
    }

    public String getPickupPlanTime() {
        return pickupPlanTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public int getTotal() {
        return total;
    }

    public int getStatus() {
        return status;
    }
}
