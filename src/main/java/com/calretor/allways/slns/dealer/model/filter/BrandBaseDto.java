/*
 * Unlike the upper levels it has setters and no list, so a leaf can be built or changed locally;
 * id is a string, not a number.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 车型的Dto: the last level of the brand tree, one model with its id and name.
 */
public class BrandBaseDto extends Dto {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
