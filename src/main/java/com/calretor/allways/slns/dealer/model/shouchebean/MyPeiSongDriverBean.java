/*
 * The answer holds a single nested object, truckDriver, and every driver detail sits inside it. A
 * null truckDriver therefore means none of those details can be read.
 */
package com.calretor.allways.slns.dealer.model.shouchebean;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 配送司机的bean: the driver assigned to a delivery.
 */
public class MyPeiSongDriverBean extends Dto {
    /**
     * Null unless filled; check it before calling its getters.
     */
    TruckDriverBean truckDriver;

    public TruckDriverBean getTruckDriver() {
        return truckDriver;
    }

    /**
     * The driver's name, phone, truck plate, ID card number and the picture of the card's front.
     */
    public static class TruckDriverBean extends Dto {
        String name;
        String mobile;
        String truckNumber;
        String idCardNo;
        String idCardFrontPicture;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTruckNumber() {
            return truckNumber;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getIdCardFrontPicture() {
            // The picture is kept as a string; this class does not fetch it.
            return idCardFrontPicture;
        }
    }
}
