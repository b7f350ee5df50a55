package com.calretor.allways.slns.dealer.utils;

/**
 * Int常量
 */
public final class IntConstants {
    /**
     * Screen metrics in pixels and dpi. These are mutable statics that stay 0 until some caller
     * assigns them.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
}
