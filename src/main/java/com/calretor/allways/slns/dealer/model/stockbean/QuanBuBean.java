/*
 * Flat, read-only record of one stock vehicle as the server sends it: identity (vehicle, order and
 * delivery plan ids, VIN), model naming, colours, location, status codes and registration details,
 * all kept as strings. Fields are package-private with only getters, so outside this package the
 * values arrive only through JSON mapping by field name, and renaming a field quietly drops its
 * value. Subclasses reuse the getters, so getId keeps meaning the vehicle id throughout the
 * hierarchy.
 */
package com.calretor.allways.slns.dealer.model.stockbean;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 全部库存车辆的bean: one vehicle of the stock list; CarDetailBean and the order beans add to it.
 */
public class QuanBuBean extends Dto {
    /**
     * The vehicle's id, read through getId. Its JSON key is vehicleId, the name requests send it
     * under: MyOrderBean maps "id" to its own idX in this hierarchy, and Gson allows no second
     * field named "id" here.
     */
    String vehicleId;
    /**
     * Every value below is the raw text of its JSON key, never parsed or checked here; a key
     * missing from the response leaves its field null, so callers must allow for null.
     */
    String orderId;
    String deliveryPlanId;
    String vin;
    String warehouseName;
    String logoPicturePath;
    String brand;
    String series;
    String model;
    String brandName;
    String seriesName;
    String modelsName;
    /**
     * announceYear, createTime and the colour ids stay text, so any ordering or arithmetic on them
     * needs the caller to parse them first.
     */
    String announceYear;
    String standardColor;
    String standardColorId;
    String manufacturerColor;
    String transportType;
    /**
     * Status code as text, "0" to "9"; lockStatus is "0" unlocked or "1" locked.
     */
    String vehicleStatus;
    String lockStatus;
    String qualityStatus;
    String customerName;
    String location;
    String createTime;
    String createUser;
    String contactorMobile;
    String licenseNumber;
    String registrationNumber;
    String comment;

    public String getId() {
        return vehicleId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeliveryPlanId() {
        return deliveryPlanId;
    }

    public String getVin() {
        return vin;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getLogoPicturePath() {
        return logoPicturePath;
    }

    public String getBrand() {
        return brand;
    }

    public String getSeries() {
        return series;
    }

    public String getModel() {
        return model;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getModelsName() {
        return modelsName;
    }

    public String getAnnounceYear() {
        return announceYear;
    }

    public String getStandardColor() {
        return standardColor;
    }

    public String getStandardColorId() {
        return standardColorId;
    }

    public String getManufacturerColor() {
        return manufacturerColor;
    }

    public String getTransportType() {
        return transportType;
    }

    /**
     * Returns the code as text, so compare with string equality, e.g.
     * "3".equals(getVehicleStatus()); == on strings or an int comparison will not match.
     */
    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public String getLockStatus() {
        return lockStatus;
    }

    public String getQualityStatus() {
        return qualityStatus;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getLocation() {
        return location;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getContactorMobile() {
        return contactorMobile;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getComment() {
        return comment;
    }
}
