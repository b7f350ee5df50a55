/*
 * Receives the cropped image paths delivered through ImageCropUploader.ResultCallback and files
 * the first one into one of the activity's three photo slots, chosen by the activity's
 * uploadTarget. The slot's bean is marked state "0" with type "1", "2" or "3", redrawn through
 * showPhotoState, and stored in photoMap under a fixed key. The activity's confirm button counts
 * those keys before it uploads anything.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import java.util.ArrayList;

import com.calretor.allways.slns.dealer.utils.imageprocessing.ImageCropUploader;

final class PhotoResultCallback implements ImageCropUploader.ResultCallback {
    final PhotoUploadActivity activity;

    PhotoResultCallback(PhotoUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImagesReady(ArrayList<String> filePaths) {
        if (this.activity.uploadTarget.equals("IDpathzheng")) {
            // Only the first path is used; an empty list throws IndexOutOfBoundsException before
            // the slot changes.
            this.activity.frontPhoto.setPath(filePaths.get(0));
            this.activity.frontPhoto.setState("0");
            this.activity.frontPhoto.setType("1");
            PhotoUploadActivity.showPhotoState(this.activity.frontPhoto, this.activity.ivIdCardFront, this.activity.ivIdCardFrontDelete);
            this.activity.photoMap.put("IDzheng", this.activity.frontPhoto);
        } else if (this.activity.uploadTarget.equals("IDpathfan")) {
            this.activity.backPhoto.setPath(filePaths.get(0));
            this.activity.backPhoto.setState("0");
            this.activity.backPhoto.setType("2");
            PhotoUploadActivity.showPhotoState(this.activity.backPhoto, this.activity.ivIdCardBack, this.activity.ivIdCardBackDelete);
            this.activity.photoMap.put("IDfan", this.activity.backPhoto);
        } else {
            // Any uploadTarget other than the two ID values, including "Weituopath", lands in the
            // entrust slot.
            this.activity.entrustPhoto.setPath(filePaths.get(0));
            this.activity.entrustPhoto.setState("0");
            this.activity.entrustPhoto.setType("3");
            PhotoUploadActivity.showPhotoState(this.activity.entrustPhoto, this.activity.ivEntrust, this.activity.ivEntrustDelete);
            this.activity.photoMap.put("weituo", this.activity.entrustPhoto);
        }
    }
}
