/*
 * id and status both have setters, so the screen can build entries in code; both are strings, and
 * this class fixes no set of values for them.
 */
package com.calretor.allways.slns.dealer.model.filter;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 锁定状态的Dto: the filter screen makes its two entries locally.
 */
public class LockStatusDto extends Dto {
    String id;
    String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
