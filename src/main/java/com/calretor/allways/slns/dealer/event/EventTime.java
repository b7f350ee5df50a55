/*
 * A plain mutable holder that is filled field by field through setters. It has no constructor with
 * arguments, so an unset int reads 0 and an unset timeSlide reads null.
 */
package com.calretor.allways.slns.dealer.event;

/**
 * A date chosen in the calendar dialog, with its weekday, the dialog type it was chosen for and an
 * optional time slot such as "08:00-10:00".
 */
public class EventTime {
    private int year;
    private int month;
    private int day;
    private int day_of_week;
    private int type;
    private String timeSlide;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * The month is stored exactly as set; this class does not say whether it counts from 0 or 1.
     */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay_of_week() {
        return day_of_week;
    }

    public void setDay_of_week(int day_of_week) {
        this.day_of_week = day_of_week;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeSlide() {
        return timeSlide;
    }

    public void setTimeSlide(String timeSlide) {
        this.timeSlide = timeSlide;
    }
}
