/*
 * Extends QuanBuBean with the data for placing a transport order and exposes every field through a
 * getter and setter pair. The top level holds strings for the address, hours, now and nextDay,
 * ints for incomeId and idX, and lists for banks, expected times and the two day rows. Nested
 * static classes give each list its element type. Gson fills fields by name or by their
 * SerializedName value, so a Java rename is harmless only on annotated fields. isNextDay is the
 * one derived value.
 */
package com.calretor.allways.slns.dealer.model.stockbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 下单运输的bean: the answer of my/orderTransport: the vehicle, business hours, today's and
 * tomorrow's time rows and banks, with the next-day test the calendar uses.
 */
public class MyOrderBean extends QuanBuBean {

    private String address;
    /**
     * Paired with businessendtime; both are plain strings, so comparing hours needs parsing
     * outside this class.
     */
    private String businessStartTime;
    /**
     * Under Gson's default naming the JSON key is the field name, so this all-lowercase name is
     * the key it reads. Renaming it to businessEndTime would leave it unset.
     */
    private String businessendtime;
    /**
     * A single bank object. banks holds a list of the same shape, but under a separate type.
     */
    private BankBean bank;
    /**
     * now is read back as given; isNextDay does not use it, only nextDay.
     */
    private String now;
    /**
     * incomeName and incomeId are set separately, and nothing here keeps them in step.
     */
    private String incomeName;

    /**
     * Accessors for incomeId, which is declared below. It is an int and reads 0 when its key is
     * absent.
     */
    public int getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(int incomeId) {
        this.incomeId = incomeId;
    }

    /**
     * Gson does not depend on field order, so declaring incomeId here has no effect on reading it.
     */
    private int incomeId;

    /**
     * The JSON key "id" fills idX. Gson rejects a class whose hierarchy maps two fields to the
     * same name, so nothing in QuanBuBean may also map to "id".
     */
    @SerializedName("id")
    private int idX;
    /**
     * now and nextDay are kept as plain strings, and this class does no date parsing.
     */
    private String nextDay;

    /**
     * banks is a list of BanksBean while bank is one BankBean, so a value read from one cannot be
     * assigned to the other without copying its fields.
     */
    private List<BanksBean> banks;

    /**
     * Each entry holds one expectedDeliveryTimes string; the list is null if never set, so check
     * it before iterating.
     */
    private List<ExpectedListBean> expectedList;

    /**
     * tomorrow and today hold rows of the same shape under different types, so code that handles
     * both needs two loops or a copy.
     */
    private List<TomorrowBean> tomorrow;

    private List<TodayBean> today;

    /**
     * address is read and written as one string, unlike the four-part address of MyZiTiBean rows.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBusinessStartTime() {
        return businessStartTime;
    }

    public void setBusinessStartTime(String businessStartTime) {
        this.businessStartTime = businessStartTime;
    }

    public String getBusinessendtime() {
        return businessendtime;
    }

    public void setBusinessendtime(String businessendtime) {
        this.businessendtime = businessendtime;
    }

    public BankBean getBank() {
        return bank;
    }

    public void setBank(BankBean bank) {
        this.bank = bank;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String getIncomeName() {
        return incomeName;
    }

    public void setIncomeName(String incomeName) {
        this.incomeName = incomeName;
    }

    /**
     * getIdX returns what the id key held, or 0 if it was absent.
     */
    public int getIdX() {
        return idX;
    }

    public void setIdX(int idX) {
        this.idX = idX;
    }

    public String getNextDay() {
        return nextDay;
    }

    public void setNextDay(String nextDay) {
        // Pass "true" or "false" as text; isNextDay reads this same field.
        this.nextDay = nextDay;
    }

    /**
     * True when nextDay is "true", so an order placed today can only be taken on a later day.
     */
    public boolean isNextDay() {
        // Boolean.parseBoolean ignores case and returns false for null or any other text, so
        // "TRUE" gives true while "1", "yes" or a missing nextDay give false.
        return Boolean.parseBoolean(getNextDay());
    }

    public List<BanksBean> getBanks() {
        return banks;
    }

    public void setBanks(List<BanksBean> banks) {
        this.banks = banks;
    }

    public List<ExpectedListBean> getExpectedList() {
        return expectedList;
    }

    public void setExpectedList(List<ExpectedListBean> expectedList) {
        this.expectedList = expectedList;
    }

    public List<TomorrowBean> getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(List<TomorrowBean> tomorrow) {
        this.tomorrow = tomorrow;
    }

    public List<TodayBean> getToday() {
        return today;
    }

    public void setToday(List<TodayBean> today) {
        this.today = today;
    }

    /**
     * Has the same fields and annotations as BanksBean. The X-suffixed Java names can be renamed
     * freely; the annotation values are the JSON keys and must stay as they are.
     */
    public static class BankBean {

        @SerializedName("id")
        private int idX;
        /**
         * name, contactor and serviceMobile carry no annotation, so their Java names are the JSON
         * keys and must not be renamed.
         */
        private String name;
        private String contactor;
        @SerializedName("contactorMobile")
        private String contactorMobileX;
        /**
         * Two phone numbers are kept: contactorMobileX for the contact, and serviceMobile, read
         * from its own key.
         */
        private String serviceMobile;
        @SerializedName("createUser")
        private String createUserX;
        /**
         * Times arrive as numbers and are stored in a long. This class does not fix their unit.
         */
        @SerializedName("createTime")
        private long createTimeX;
        @SerializedName("updateUser")
        private String updateUserX;
        /**
         * updateTimeX is a long like createTimeX; an absent key leaves 0.
         */
        @SerializedName("updateTime")
        private long updateTimeX;

        /**
         * idX reads 0 when the id key was absent, since it is an int.
         */
        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContactor() {
            return contactor;
        }

        public void setContactor(String contactor) {
            this.contactor = contactor;
        }

        public String getContactorMobileX() {
            return contactorMobileX;
        }

        public void setContactorMobileX(String contactorMobileX) {
            this.contactorMobileX = contactorMobileX;
        }

        public String getServiceMobile() {
            return serviceMobile;
        }

        public void setServiceMobile(String serviceMobile) {
            this.serviceMobile = serviceMobile;
        }

        public String getCreateUserX() {
            return createUserX;
        }

        public void setCreateUserX(String createUserX) {
            this.createUserX = createUserX;
        }

        /**
         * Returns the raw number; converting it to a date is left to callers.
         */
        public long getCreateTimeX() {
            return createTimeX;
        }

        public void setCreateTimeX(long createTimeX) {
            this.createTimeX = createTimeX;
        }

        public String getUpdateUserX() {
            return updateUserX;
        }

        public void setUpdateUserX(String updateUserX) {
            this.updateUserX = updateUserX;
        }

        public long getUpdateTimeX() {
            return updateTimeX;
        }

        public void setUpdateTimeX(long updateTimeX) {
            this.updateTimeX = updateTimeX;
        }
    }

    /**
     * Element type of banks. Keep its fields in step with BankBean, since Gson maps each class on
     * its own and a field added to one is not read into the other.
     */
    public static class BanksBean {

        @SerializedName("id")
        private int idX;
        private String name;
        private String contactor;
        @SerializedName("contactorMobile")
        private String contactorMobileX;
        private String serviceMobile;
        @SerializedName("createUser")
        private String createUserX;
        @SerializedName("createTime")
        private long createTimeX;
        @SerializedName("updateUser")
        private String updateUserX;
        @SerializedName("updateTime")
        private long updateTimeX;

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContactor() {
            return contactor;
        }

        public void setContactor(String contactor) {
            this.contactor = contactor;
        }

        public String getContactorMobileX() {
            return contactorMobileX;
        }

        public void setContactorMobileX(String contactorMobileX) {
            this.contactorMobileX = contactorMobileX;
        }

        public String getServiceMobile() {
            return serviceMobile;
        }

        public void setServiceMobile(String serviceMobile) {
            this.serviceMobile = serviceMobile;
        }

        public String getCreateUserX() {
            return createUserX;
        }

        public void setCreateUserX(String createUserX) {
            this.createUserX = createUserX;
        }

        public long getCreateTimeX() {
            return createTimeX;
        }

        public void setCreateTimeX(long createTimeX) {
            this.createTimeX = createTimeX;
        }

        public String getUpdateUserX() {
            return updateUserX;
        }

        public void setUpdateUserX(String updateUserX) {
            this.updateUserX = updateUserX;
        }

        public long getUpdateTimeX() {
            return updateTimeX;
        }

        public void setUpdateTimeX(long updateTimeX) {
            this.updateTimeX = updateTimeX;
        }
    }

    /**
     * One expected-delivery entry, held as a single string.
     */
    public static class ExpectedListBean {
        /**
         * expectedDeliveryTimes is kept as one string; any split into separate times happens
         * outside this class.
         */
        private String expectedDeliveryTimes;

        public String getExpectedDeliveryTimes() {
            return expectedDeliveryTimes;
        }

        public void setExpectedDeliveryTimes(String expectedDeliveryTimes) {
            this.expectedDeliveryTimes = expectedDeliveryTimes;
        }
    }

    /**
     * TomorrowBean and TodayBean are identical, each holding one rowTimes string, but they are
     * separate types.
     */
    public static class TomorrowBean {
        /**
         * rowTimes is one string per row and is not split into start and end here.
         */
        private String rowTimes;

        public String getRowTimes() {
            return rowTimes;
        }

        public void setRowTimes(String rowTimes) {
            this.rowTimes = rowTimes;
        }
    }

    /**
     * Element type of today, with the same single rowTimes field as TomorrowBean.
     */
    public static class TodayBean {
        private String rowTimes;

        public String getRowTimes() {
            return rowTimes;
        }

        public void setRowTimes(String rowTimes) {
            this.rowTimes = rowTimes;
        }
    }
}
