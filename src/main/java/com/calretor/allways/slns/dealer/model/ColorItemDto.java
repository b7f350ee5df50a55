package com.calretor.allways.slns.dealer.model;

/**
 * One entry of ColorDto.allColor: a colour with its id, name and icon url.
 */
public class ColorItemDto extends ColorDto {
}
