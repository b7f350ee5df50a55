/*
 * Every field is a string with a setter, so one entry can be created for a picture and updated in
 * place when its upload state changes.
 */
package com.calretor.allways.slns.dealer.model.stockbean;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * 车辆图片的bean: a picture on the edit screen, with its upload state ("0" uploading, "1" done, "2" failed).
 */
public class MyPhotoPathsBean extends Dto {
    String id;
    String path;
    String fileName;
    /**
     * Compared as text, so it is set to "0", "1" or "2", not to an int.
     */
    String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
