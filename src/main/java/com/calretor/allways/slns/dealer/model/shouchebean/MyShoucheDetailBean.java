/*
 * A data holder for one record made of three nested sections (income info, warehouse and
 * distribution), two lists (identity picture entries and vehicles) and a set of flat fields: a
 * time kept as a string, int status codes, a delivery id, a path string and a boolean. It only
 * stores what callers set, with no validation, defaulting or copying, and every getter returns the
 * stored value or reference as it is. The static nested classes are plain holders too, so each can
 * be built and filled on its own before being attached through the outer setters.
 */
package com.calretor.allways.slns.dealer.model.shouchebean;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

/**
 * Nothing is initialised: sections and lists stay null and int fields stay 0 until set, so callers
 * must null-check before reading nested values, and a status of 0 cannot be told from one never
 * set.
 */
public class MyShoucheDetailBean extends Dto {

    private IncomeInfoBean incomeInfo;
    private WarehouseBean warehouse;
    private DistributionBean distribution;
    /**
     * Stored as an unparsed String, like the planned times in WarehouseBean, so comparing or
     * sorting them needs parsing by the caller.
     */
    private String createTime;
    /**
     * status, identitystatus and routingStatus are separate int codes; this class gives none of
     * them a meaning or range and accepts any int.
     */
    private int status;
    /**
     * Each IdentityPathBean entry is an id plus a path; selfpickerPath below is a single path
     * string kept apart from this list.
     */
    private List<IdentityPathBean> identityPath;
    private List<VehicleEntitiesBean> vehicleEntities;
    /**
     * The field and its accessors spell identitystatus with a lower-case s, so under JavaBeans
     * naming the property is identitystatus, unlike identityCardStatus in DistributionBean.
     */
    private int identitystatus;
    /**
     * An int, separate from WarehouseBean.deliveryNo, which is a String; nothing here links or
     * checks the two against each other.
     */
    private int deliveryId;
    private String selfpickerPath;
    private int routingStatus;
    /**
     * Under JavaBeans naming the isIncome()/setIncome pair describes a property called income,
     * while the field is named isIncome, so a mapper matching by field name and one matching by
     * accessor expect different keys.
     */
    private boolean isIncome;

    public boolean isIncome() {
        return isIncome;
    }

    /**
     * The parameter is named income, so the bare name isIncome reaches the field; renaming the
     * parameter to isIncome would shadow the field and turn this into a self-assignment.
     */
    public void setIncome(boolean income) {
        isIncome = income;
    }

    public int getRoutingStatus() {
        return routingStatus;
    }

    public void setRoutingStatus(int routingStatus) {
        this.routingStatus = routingStatus;
    }

    public int getIdentitystatus() {
        return identitystatus;
    }

    public void setIdentitystatus(int identitystatus) {
        this.identitystatus = identitystatus;
    }

    public int getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(int deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getSelfpickerPath() {
        return selfpickerPath;
    }

    public void setSelfpickerPath(String selfpickerPath) {
        this.selfpickerPath = selfpickerPath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public IncomeInfoBean getIncomeInfo() {
        return incomeInfo;
    }

    public void setIncomeInfo(IncomeInfoBean incomeInfo) {
        this.incomeInfo = incomeInfo;
    }

    public WarehouseBean getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(WarehouseBean warehouse) {
        this.warehouse = warehouse;
    }

    public DistributionBean getDistribution() {
        return distribution;
    }

    public void setDistribution(DistributionBean distribution) {
        this.distribution = distribution;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<IdentityPathBean> getIdentityPath() {
        return identityPath;
    }

    public void setIdentityPath(List<IdentityPathBean> identityPath) {
        this.identityPath = identityPath;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this object.
     */
    public List<VehicleEntitiesBean> getVehicleEntities() {
        return vehicleEntities;
    }

    public void setVehicleEntities(List<VehicleEntitiesBean> vehicleEntities) {
        this.vehicleEntities = vehicleEntities;
    }

    /**
     * Static nested, so instances are created without an outer MyShoucheDetailBean and attached
     * later through setIncomeInfo.
     */
    public static class IncomeInfoBean {

        /**
         * Separate from DistributionBean.contactorMobile; the two are set and read independently
         * and nothing keeps them equal.
         */
        private String contactorMobile;
        private String incomeName;
        private String customerName;
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIncomeName() {
            return incomeName;
        }

        public void setIncomeName(String incomeName) {
            this.incomeName = incomeName;
        }

        public String getContactorMobile() {
            return contactorMobile;
        }

        public void setContactorMobile(String contactorMobile) {
            this.contactorMobile = contactorMobile;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }
    }

    /**
     * Groups two planned times with shipment and delivery numbers and warehouse contact details;
     * every field is a String, so numbers such as deliveryNo keep any leading zeros or letters
     * unchanged.
     */
    public static class WarehouseBean {

        private String deliveryPlanTime;
        private String shipNo;
        private String deliveryNo;
        private String pickupPlanTime;
        private String warehouseName;
        private String warehouseMobile;

        public String getDeliveryPlanTime() {
            return deliveryPlanTime;
        }

        public void setDeliveryPlanTime(String deliveryPlanTime) {
            this.deliveryPlanTime = deliveryPlanTime;
        }

        public String getShipNo() {
            return shipNo;
        }

        public void setShipNo(String shipNo) {
            this.shipNo = shipNo;
        }

        public String getDeliveryNo() {
            return deliveryNo;
        }

        public void setDeliveryNo(String deliveryNo) {
            this.deliveryNo = deliveryNo;
        }

        public String getPickupPlanTime() {
            return pickupPlanTime;
        }

        public void setPickupPlanTime(String pickupPlanTime) {
            this.pickupPlanTime = pickupPlanTime;
        }

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }

        public String getWarehouseMobile() {
            return warehouseMobile;
        }

        public void setWarehouseMobile(String warehouseMobile) {
            this.warehouseMobile = warehouseMobile;
        }
    }

    /**
     * Mostly String fields, plus two ints, driverId and identityCardStatus, which read 0 when not
     * set.
     */
    public static class DistributionBean {

        private String deliveryType;
        private String truckNumber;
        private int driverId;
        private String transportCompanyName;
        private String driverName;
        private String contactorMobile;
        private int identityCardStatus;
        private String driverMobile;
        /**
         * Both picture paths are single strings, unlike the outer identityPath list;
         * selfpickerPicturePath is separate from the outer selfpickerPath field and nothing keeps
         * them in step.
         */
        private String selfpickerPicturePath;
        private String identityCardPicturePath;
        private String transportType;

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public String getTruckNumber() {
            return truckNumber;
        }

        public void setTruckNumber(String truckNumber) {
            this.truckNumber = truckNumber;
        }

        public int getDriverId() {
            return driverId;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public String getTransportCompanyName() {
            return transportCompanyName;
        }

        public void setTransportCompanyName(String transportCompanyName) {
            this.transportCompanyName = transportCompanyName;
        }

        public int getIdentityCardStatus() {
            return identityCardStatus;
        }

        public void setIdentityCardStatus(int identityCardStatus) {
            this.identityCardStatus = identityCardStatus;
        }

        public String getSelfpickerPicturePath() {
            return selfpickerPicturePath;
        }

        public void setSelfpickerPicturePath(String selfpickerPicturePath) {
            this.selfpickerPicturePath = selfpickerPicturePath;
        }

        public String getIdentityCardPicturePath() {
            return identityCardPicturePath;
        }

        public void setIdentityCardPicturePath(String identityCardPicturePath) {
            this.identityCardPicturePath = identityCardPicturePath;
        }

        public String getDriverMobile() {
            return driverMobile;
        }

        public void setDriverMobile(String driverMobile) {
            this.driverMobile = driverMobile;
        }

        public String getTransportType() {
            return transportType;
        }

        public void setTransportType(String transportType) {
            this.transportType = transportType;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getContactorMobile() {
            return contactorMobile;
        }

        public void setContactorMobile(String contactorMobile) {
            this.contactorMobile = contactorMobile;
        }
    }

    /**
     * Same id and path shape as MyChukuDetailBean.ListIncomeBean.DamagePicturePathBean, but the
     * two types are unrelated, so one cannot be assigned where the other is expected.
     */
    public static class IdentityPathBean {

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

    /**
     * Repeats the fields of MyChukuDetailBean.VehicleEntityBean and adds orderNo, id and
     * vehicleStatus; the two classes share no supertype, so moving data between them has to go
     * field by field.
     */
    public static class VehicleEntitiesBean {

        private int orderId;
        private String orderNo;
        private String series;
        private String vin;
        private String model;
        private String manufacturerColor;
        /**
         * Separate from orderId; both are ints, so either reads 0 when unset.
         */
        private int id;
        private String standardColor;
        private String brand;
        private String logoPicturePath;
        /**
         * A per-vehicle int code, independent of the outer status and routingStatus values.
         */
        private int vehicleStatus;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getVehicleStatus() {
            return vehicleStatus;
        }

        public void setVehicleStatus(int vehicleStatus) {
            this.vehicleStatus = vehicleStatus;
        }
    }
}
