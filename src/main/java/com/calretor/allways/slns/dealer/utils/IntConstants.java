package com.calretor.allways.slns.dealer.utils;

/**
 * Int常量
 */
public final class IntConstants {
    /**
     * These are mutable statics that stay 0 until some caller assigns them.
     */
    public static int first;
    public static int second;
    public static int third;
}
