/*
 * Carries the home screen's vehicle counts as three ints: currentStock, waitIncomeVehilce and
 * waitOutWarehouse.
 */
package com.calretor.allways.slns.dealer.model.homebean;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 首页车辆数量bean
 */

public class MyHomeVerchCountBean extends Dto {

    private int currentStock;       //车商当前库存数
    private int waitIncomeVehilce;  //待入库车辆数
    /**
     * Int fields default to 0, so a count missing from the JSON reads as 0, not as absent, and a
     * caller cannot tell the two apart.
     */
    private int waitOutWarehouse;


    public int getWaitOutWarehouse() {
        return waitOutWarehouse;
    }

    public void setWaitOutWarehouse(int waitOutWarehouse) {
        this.waitOutWarehouse = waitOutWarehouse;
    }

    public int getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(int currentStock) {
        this.currentStock = currentStock;
    }


    public int getWaitIncomeVehilce() {
        return waitIncomeVehilce;
    }

    public void setWaitIncomeVehilce(int waitIncomeVehilce) {
        this.waitIncomeVehilce = waitIncomeVehilce;
    }
}
