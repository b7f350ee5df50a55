/*
 * Collects three photos for one delivery (the two sides of an ID card and an entrust document),
 * uploads them and submits their server paths. Tapping an empty slot sets uploadTarget and opens
 * the image picker, and the picked image is handed to photoPicker for cropping.
 * PhotoResultCallback, given the cropped paths, fills the slot, its bean and photoMap. The confirm
 * button needs all three photoMap entries, arms a 60-second timeout and starts three uploads.
 * PhotoUploadCallback gathers their results into frontUpload, backUpload and entrustUpload before
 * calling submitPhotos, while delete buttons undo a slot so it can be picked again.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.shouchebean.PhotoBean;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.imageprocessing.ImageCropUploader;
import com.calretor.allways.slns.dealer.utils.imageprocessing.ImagePicker;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.UiThread;
import org.simple.eventbus.EventBus;

public class PhotoUploadActivity extends ActivityBase {

    /**
     * Identifies the delivery the three joined paths are submitted for.
     */
    String deliveryId;

    /**
     * Which slot the next cropped image goes to: "IDpathzheng", "IDpathfan" or "Weituopath", set
     * on each slot tap and read by PhotoResultCallback.
     */
    String uploadTarget;

    RelativeLayout rlIdCardFront;
    RelativeLayout rlIdCardBack;
    RelativeLayout rlEntrust;

    ImageView ivIdCardFront;
    ImageView ivIdCardFrontDelete;
    ProgressBar pbIdCardFront;

    ImageView ivIdCardBack;
    ImageView ivIdCardBackDelete;
    ProgressBar pbIdCardBack;

    ImageView ivEntrust;
    ImageView ivEntrustDelete;
    ProgressBar pbEntrust;

    ImageView ivIdCardFrontPlaceholder;
    ImageView ivIdCardBackPlaceholder;
    ImageView ivEntrustPlaceholder;

    TextView tvHint;

    ImageCropUploader photoPicker = new ImageCropUploader();
    /**
     * Local picked photos, one per slot, with types "1", "2" and "3"; a non-empty path means the
     * slot is filled and tapping it does not open the picker.
     */
    PhotoBean frontPhoto = new PhotoBean();
    PhotoBean backPhoto = new PhotoBean();
    PhotoBean entrustPhoto = new PhotoBean();
    /**
     * Filled slots keyed "IDzheng", "IDfan" and "weituo"; the confirm tap requires all three.
     */
    HashMap<String, PhotoBean> photoMap = new HashMap<>();
    /**
     * Server paths of the current upload attempt, set per type by PhotoUploadCallback and all
     * cleared when an upload fails.
     */
    PhotoBean frontUpload = new PhotoBean();
    PhotoBean backUpload = new PhotoBean();
    PhotoBean entrustUpload = new PhotoBean();
    /**
     * Comma-joined server paths in front, back, entrust order, built once all three uploads have a
     * path.
     */
    String uploadedPaths = "";
    /**
     * Runs uploadTimeout on the thread that created the activity; the timeout is removed on
     * success, on failure, on a new attempt and on destroy.
     */
    Handler handler = new Handler();
    // Fires when the three uploads have not all finished in time
    Runnable uploadTimeout = new Runnable() {
        @Override
        public void run() {
            showToast("上传图片服务器失败");
            hideLoadingDialog();
        }
    };

    /**
     * The type comes back in the upload callback, which uses it to choose the bean for the
     * returned server path.
     */
    public void uploadPhoto(String pathUrl, String type) {
        photoPicker.uploadImage(pathUrl, type);
    }

    /**
     * Sends the joined paths with deliveryId through requestManager and uses its result right
     * here. The dialog is hidden and the server message shown before dispatch, so both outcomes
     * start with the same feedback.
     */
    public void submitPhotos(final String path, final String type) {
        PostData postData = new PostData();
        postData.push("deliveryId", deliveryId);
        postData.push("path", path);
        postData.post();

        RestBean<Boolean> result = requestManager.upIdentityCard(postData);
        hideLoadingDialog();
        showToast(result.getRepMsg());
        RestResultDispatcher.dispatch(result, new RestCallback() {
            @Override
            public void onSuccess() {
                onSubmitSuccess();
            }

            @Override
            public void onFailure() {
                onSubmitFailure();
            }
        });
    }

    @UiThread
    public void onSubmitSuccess() {
        // Subscribers to MyReflashEvent get the chance to refresh before this screen closes.
        EventBus.getDefault().post(new MyReflashEvent());
        finishWithAnimation();
    }

    @UiThread
    public void onSubmitFailure() {
    }

    /**
     * Declared here so PhotoUploadCallback, in this package, may hide the dialog after a failed
     * upload.
     */
    @Override
    protected void hideLoadingDialog() {
        super.hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending upload timeout must not keep the closed screen.
        handler.removeCallbacks(uploadTimeout);
    }

    /**
     * Slot taps set uploadTarget and open the picker only for an empty slot; delete taps clear a
     * slot; the confirm tap starts the uploads.
     */
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.rl_iDzheng:
                uploadTarget = "IDpathzheng";
                pickPhotoIfEmpty(frontPhoto.getPath());
                break;
            case R.id.rl_IDfan:
                uploadTarget = "IDpathfan";
                pickPhotoIfEmpty(backPhoto.getPath());
                break;
            case R.id.rl_weituo:
                uploadTarget = "Weituopath";
                pickPhotoIfEmpty(entrustPhoto.getPath());
                break;

            case R.id.tv_sure:
                if (photoMap.size() == 3) {
                    // Removing first means a second tap restarts the 60 000 ms window instead of
                    // leaving two timeouts pending.
                    handler.removeCallbacks(uploadTimeout);
                    handler.postDelayed(uploadTimeout, 1000 * 60);
                    // Reads the beans back from photoMap, where PhotoResultCallback stores the
                    // same slot objects.
                    frontPhoto = photoMap.get("IDzheng");
                    backPhoto = photoMap.get("IDfan");
                    entrustPhoto = photoMap.get("weituo");
                    showLoadingDialog();
                    // The three uploads may finish in any order, so PhotoUploadCallback waits
                    // until all three server paths are set.
                    uploadPhoto(frontPhoto.getPath(), frontPhoto.getType());
                    uploadPhoto(backPhoto.getPath(), backPhoto.getType());
                    uploadPhoto(entrustPhoto.getPath(), entrustPhoto.getType());
                } else {
                    showToast("请上传证件照片");
                }
                break;
            case R.id.img_delete1:
                // State "3" hides the image and the delete button; the path is cleared last so the
                // next tap on this slot opens the picker again.
                frontPhoto.setState("3");
                showPhotoState(frontPhoto, ivIdCardFront, ivIdCardFrontDelete);
                photoMap.remove("IDzheng");
                frontPhoto.setPath("");
                break;
            case R.id.img_delete2:
                backPhoto.setState("3");
                showPhotoState(backPhoto, ivIdCardBack, ivIdCardBackDelete);
                photoMap.remove("IDfan");
                backPhoto.setPath("");
                break;
            case R.id.img_delete3:
                entrustPhoto.setState("3");
                showPhotoState(entrustPhoto, ivEntrust, ivEntrustDelete);
                photoMap.remove("weituo");
                entrustPhoto.setPath("");
                break;
        }
    }

    /**
     * A filled slot ignores taps; the user must delete it first.
     */
    private void pickPhotoIfEmpty(String pathUrl) {
        if (StringUtils.isNullOrEmpty(pathUrl)) {
            ImagePicker.launch(this, "1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is cropped; a null or empty selection list does nothing.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> select = data.getStringArrayListExtra("select_result");
            if (!CollectionUtils.isEmpty(select)) {
                photoPicker.startCrop(this, select.get(0));
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            photoPicker.onCropResult(data, true);
        }
    }

    /**
     * State "0" loads the path into the slot's image view and shows it with its delete button;
     * state "3" hides both; any other state leaves the views as they are.
     */
    public static void showPhotoState(PhotoBean photoBean,
                                      ImageView placeholder, ImageView deleteButton) {
        if (photoBean.getState().equals("0")) {
            ImageLoader.loadImage(photoBean.getPath(), placeholder);
            deleteButton.setVisibility(View.VISIBLE);
            placeholder.setVisibility(View.VISIBLE);
        } else if (photoBean.getState().equals("3")) {
            deleteButton.setVisibility(View.GONE);
            placeholder.setVisibility(View.GONE);
        }
    }
}
