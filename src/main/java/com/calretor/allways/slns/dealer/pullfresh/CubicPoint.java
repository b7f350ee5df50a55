/*
 * Mutable x/y float pair that the header view uses as one Bezier path point.
 */
package com.calretor.allways.slns.dealer.pullfresh;

public final class CubicPoint {
    public float posX;
    public float posY;
}
