package com.calretor.allways.slns.dealer.model.stockbean;

/**
 * 下单运输的bean: the answer of my/orderTransport. MyOrderBean2 holds its fields (vehicle,
 * business hours, today's and tomorrow's time rows, banks); this adds the next-day test the
 * calendar uses.
 */
public class MyOrderBean extends MyOrderBean2 {

    /**
     * True when nextDay is "true", so an order placed today can only be taken on a later day.
     */
    public boolean isNextDay() {
        return Boolean.parseBoolean(getNextDay());
    }
}
