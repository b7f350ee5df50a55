/*
 * Brand and series are fixed by the constructor and exposed through getters only. The model alone
 * can be changed after the event is made.
 */
package com.calretor.allways.slns.dealer.event;

/**
 * Carries the chosen brand, series and model. Empty strings mean no choice at that level.
 */
public class BrandSelectEvent {
    private String brand;
    private String series;
    private String model;

    public BrandSelectEvent(String brand, String series, String model) {
        this.brand = brand;
        this.series = series;
        this.model = model;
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

    /**
     * The only setter; brand and series stay as constructed.
     */
    public void setModel(String model) {
        this.model = model;
    }
}
