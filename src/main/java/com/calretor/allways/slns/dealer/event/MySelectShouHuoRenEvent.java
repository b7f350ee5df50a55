/*
 * All five values are fixed in the constructor and exposed only through getters, so a receiver
 * reads the whole choice at once.
 */
package com.calretor.allways.slns.dealer.event;

/**
 * Carries the chosen receiver: its id, name and address, and the contact person and phone.
 */
public class MySelectShouHuoRenEvent {
    private int incomeId;
    private String name;
    private String address;
    private String person;
    private String phone;

    /**
     * Argument order is incomeId, name, address, person, phone; the four Strings share one type,
     * so swapped arguments still compile.
     */
    public MySelectShouHuoRenEvent(int incomeId, String name, String address, String person, String phone) {
        this.incomeId = incomeId;
        this.name = name;
        this.address = address;
        this.person = person;
        this.phone = phone;
    }

    public int getIncomeId() {
        return incomeId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPerson() {
        return person;
    }

    public String getPhone() {
        return phone;
    }
}
