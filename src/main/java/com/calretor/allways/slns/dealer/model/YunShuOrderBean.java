/*
 * Adds two read-only strings to QuanBuBean, so it can be used wherever a QuanBuBean row is
 * expected.
 */
package com.calretor.allways.slns.dealer.model;

import com.calretor.allways.slns.dealer.model.stockbean.QuanBuBean;

/**
 * 运输订单列表一行的bean: the vehicle fields of QuanBuBean plus the transport number and the pick-up time.
 */
public class YunShuOrderBean extends QuanBuBean {
    String transportNo;
    String pickupSelfTime;

    public String getTransportNo() {
        return transportNo;
    }

    public String getPickupSelfTime() {
        return pickupSelfTime;
    }
}
