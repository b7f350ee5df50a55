/*
 * Same shape as LockStatusDto, but the label is called name instead of status; both fields are
 * strings with setters for building entries in code.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 质量状态的Dto: the filter screen makes its two entries locally.
 */
public class QualityMapDto extends Dto {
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
