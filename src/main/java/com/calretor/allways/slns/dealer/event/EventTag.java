/*
 * Holds string tags that label app events such as login and brand, color and year selection,
 * shared as constants.
 */
package com.calretor.allways.slns.dealer.event;

public class EventTag {
    public static final String Login = "com.dealer.login";
    public static final String Time_Filter = "com.dealer.color.select";
    public static final String Brand_Select = "com.dealer.brand.select";
    public static final String Color_Select = "com.dealer.color.select";
    public static final String Year_Select = "com.dealer.year.select";
}
