/*
 * Carries the two URLs returned for an uploaded image, one in fileSUrl and one in fileOrgUrl.
 */
package com.calretor.allways.slns.dealer.model;

public class ImageUploadResponse extends Dto {

    /**
     * Under Gson's default naming each field name is its JSON key, so renaming a field changes the
     * key.
     */
    private String fileSUrl;

    private String fileOrgUrl;

    public String getFileSUrl() {
        return fileSUrl;
    }

    public void setFileSUrl(String fileSUrl) {
        this.fileSUrl = fileSUrl;
    }

    public String getFileOrgUrl() {
        return fileOrgUrl;
    }

    public void setFileOrgUrl(String fileOrgUrl) {
        this.fileOrgUrl = fileOrgUrl;
    }
}
