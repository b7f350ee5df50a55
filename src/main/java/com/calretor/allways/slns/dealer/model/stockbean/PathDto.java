/*
 * Read-only record of one stored vehicle picture, its id, stored path and file name; nothing here
 * sets them but field mapping or same-package code.
 */
package com.calretor.allways.slns.dealer.model.stockbean;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 车辆图片路径的Dto: one stored picture of a vehicle.
 */
public class PathDto extends Dto {
    String id;
    String path;
    String fileName;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }
}
