/*
 * Holds one count, read through getCount; it is an int, so it reads 0 when never set.
 */
package com.calretor.allways.slns.dealer.model;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 待收车辆数量的Dto
 */
public class CountDto extends Dto {
    int count;

    public int getCount() {
        return count;
    }
}
