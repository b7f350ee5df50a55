/*
 * A data holder that groups one vehicle record with three lists whose entries all share the
 * ListIncomeBean type, kept in listIncome, listOut and listInner. Each field is set and read only
 * through plain accessors, with no checks or copying, so callers may fill it in any order and the
 * getters hand back exactly what was stored. Static nested classes describe the vehicle, each list
 * entry, and the pictures attached to an entry.
 */
package com.calretor.allways.slns.dealer.model.shouchebean;

import com.calretor.allways.slns.dealer.model.Dto;

import java.io.Serializable;
import java.util.List;

/**
 * Nothing is initialised, so until a setter runs the vehicle and all three lists are null rather
 * than empty, and callers iterating a list must check for null first.
 */
public class MyChukuDetailBean extends Dto {

    private VehicleEntityBean vehicleEntity;
    /**
     * All three lists hold ListIncomeBean entries, and the entry type has no field saying which
     * list it belongs to, so only the field an entry sits in tells them apart.
     */
    private List<ListIncomeBean> listIncome;
    private List<ListIncomeBean> listOut;
    private List<ListIncomeBean> listInner;

    public VehicleEntityBean getVehicleEntity() {
        return vehicleEntity;
    }

    public void setVehicleEntity(VehicleEntityBean vehicleEntity) {
        this.vehicleEntity = vehicleEntity;
    }

    /**
     * Returns the very list passed to setListIncome, so adding to or removing from it changes this
     * object's contents too; the same holds for the other two list getters.
     */
    public List<ListIncomeBean> getListIncome() {
        return listIncome;
    }

    public void setListIncome(List<ListIncomeBean> listIncome) {
        this.listIncome = listIncome;
    }

    public List<ListIncomeBean> getListOut() {
        return listOut;
    }

    public void setListOut(List<ListIncomeBean> listOut) {
        this.listOut = listOut;
    }

    public List<ListIncomeBean> getListInner() {
        return listInner;
    }

    public void setListInner(List<ListIncomeBean> listInner) {
        this.listInner = listInner;
    }

    /**
     * Static nested, so instances need no enclosing MyChukuDetailBean; it declares Serializable
     * and its fields are all String or int, which serialize as they are.
     */
    public static class VehicleEntityBean implements Serializable{

        /**
         * A primitive int, so an unset orderId reads as 0 and cannot be told apart from a real 0.
         */
        private int orderId;
        private String series;
        private String vin;
        private String model;
        private String manufacturerColor;
        private String standardColor;
        private String brand;
        private String logoPicturePath;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getManufacturerColor() {
            return manufacturerColor;
        }

        public void setManufacturerColor(String manufacturerColor) {
            this.manufacturerColor = manufacturerColor;
        }

        public String getStandardColor() {
            return standardColor;
        }

        public void setStandardColor(String standardColor) {
            this.standardColor = standardColor;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getLogoPicturePath() {
            return logoPicturePath;
        }

        public void setLogoPicturePath(String logoPicturePath) {
            this.logoPicturePath = logoPicturePath;
        }
    }

    /**
     * Java serialization of an entry succeeds only if the concrete List stored in
     * damagePicturePath is itself serializable; its DamagePicturePathBean elements already declare
     * Serializable.
     */
    public static class ListIncomeBean implements Serializable {

        private String dutyOfficer;
        private String register;
        /**
         * Kept as a raw String; nothing here parses or checks it, so its format is whatever the
         * caller supplied.
         */
        private String registerTime;
        private String damageDetail;
        /**
         * An int code this class gives no meaning or range to; it accepts any int and reads 0 when
         * unset.
         */
        private int confirmedStatus;
        private String confirmer;
        private List<DamagePicturePathBean> damagePicturePath;

        public String getDutyOfficer() {
            return dutyOfficer;
        }

        public void setDutyOfficer(String dutyOfficer) {
            this.dutyOfficer = dutyOfficer;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public int getConfirmedStatus() {
            return confirmedStatus;
        }

        public void setConfirmedStatus(int confirmedStatus) {
            this.confirmedStatus = confirmedStatus;
        }

        public String getDamageDetail() {
            return damageDetail;
        }

        public void setDamageDetail(String damageDetail) {
            this.damageDetail = damageDetail;
        }

        public String getRegister() {
            return register;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public String getConfirmer() {
            return confirmer;
        }

        public void setConfirmer(String confirmer) {
            this.confirmer = confirmer;
        }

        public List<DamagePicturePathBean> getDamagePicturePath() {
            return damagePicturePath;
        }

        public void setDamagePicturePath(List<DamagePicturePathBean> damagePicturePath) {
            this.damagePicturePath = damagePicturePath;
        }

        /**
         * Nested inside ListIncomeBean, so outside code names it
         * MyChukuDetailBean.ListIncomeBean.DamagePicturePathBean; each instance pairs an int id
         * with a path string.
         */
        public static class DamagePicturePathBean implements Serializable{

            private int id;
            private String path;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
