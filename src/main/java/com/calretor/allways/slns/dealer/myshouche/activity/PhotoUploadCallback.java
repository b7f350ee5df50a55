/*
 * Collects the results of the three photo uploads started from the activity's confirm button. Each
 * success stores its server path in the upload bean matching its type. Once front, back and
 * entrust all hold a path, they are joined, the timeout is cancelled and submitPhotos is called. A
 * failure clears all three paths, cancels the timeout, shows an error and hides the loading
 * dialog.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.imageprocessing.ImageCropUploader;

final class PhotoUploadCallback implements ImageCropUploader.UploadCallback {
    final PhotoUploadActivity activity;

    PhotoUploadCallback(PhotoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadSuccess(String filePath, String type) {
        // The types match those PhotoResultCallback gives each slot; an unknown type stores
        // nothing but still runs the completeness check.
        if ("1".equals(type)) {
            this.activity.frontUpload.setPath(filePath);
        } else if ("2".equals(type)) {
            this.activity.backUpload.setPath(filePath);
        } else if ("3".equals(type)) {
            this.activity.entrustUpload.setPath(filePath);
        }
        // Submit only once all three photos have been uploaded
        if (!StringUtils.isNullOrEmpty(this.activity.frontUpload.getPath()) && !StringUtils.isNullOrEmpty(this.activity.backUpload.getPath()) && !StringUtils.isNullOrEmpty(this.activity.entrustUpload.getPath())) {
            // The order is fixed whatever the arrival order: front "a.jpg", back "b.jpg" and
            // entrust "c.jpg" give "a.jpg,b.jpg,c.jpg".
            this.activity.uploadedPaths = this.activity.frontUpload.getPath() + "," + this.activity.backUpload.getPath() + "," + this.activity.entrustUpload.getPath();
            this.activity.handler.removeCallbacks(this.activity.uploadTimeout);
            this.activity.submitPhotos(this.activity.uploadedPaths, type);
        }
    }

    @Override
    public final void onUploadFailed() {
        LogUtils.logInfo();
        this.activity.handler.removeCallbacks(this.activity.uploadTimeout);
        // Clearing all three means a retry has to collect every server path again.
        this.activity.frontUpload.setPath("");
        this.activity.backUpload.setPath("");
        this.activity.entrustUpload.setPath("");
        this.activity.showToast("上传图片服务器失败");
        this.activity.hideLoadingDialog();
    }
}
