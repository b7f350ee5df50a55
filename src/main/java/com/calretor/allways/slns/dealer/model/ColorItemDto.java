package com.calretor.allways.slns.dealer.model;

/**
 * One entry of ColorDto.allColor. Nothing reads its fields, so it holds none.
 */
public class ColorItemDto extends Dto {
}
