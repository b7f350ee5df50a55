/*
 * Fetches one delivery driver's record by id and fills the screen with the driver's name, mobile,
 * truck number, ID card number and ID card front photo. loadDriver posts the id through
 * requestManager and, on success, stores the returned bean and passes it to showDriver, which is
 * annotated to run on the UI thread. showDriver also appends the photo URL to imageUrls, the list
 * that DriverInfoImageClickListener reads when the photo is tapped.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.base.ActivityBase;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.shouchebean.MyPeiSongDriverBean;
import com.calretor.allways.slns.dealer.rest.RestBean;
import com.calretor.allways.slns.dealer.rest.RestCallback;
import com.calretor.allways.slns.dealer.rest.RestResultDispatcher;

import java.util.ArrayList;

import org.androidannotations.annotations.UiThread;

public class DriverInfoActivity extends ActivityBase {

    TextView nameText;

    TextView mobileText;

    TextView transportCompanyText;

    TextView truckNumberText;

    TextView idCardText;

    ImageView idCardImage;
    /**
     * Shared with DriverInfoImageClickListener, which opens the browser only when this list is
     * non-empty; each showDriver call appends one URL.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    private MyPeiSongDriverBean driverBean;
    String idCardFrontUrl = "";

    public void loadDriver(String driverId){
        PostData postData = new PostData();
        postData.push("driverId", driverId);
        postData.post();
        RestBean<MyPeiSongDriverBean> restBean = requestManager.queryPeiSongDriver(postData);
        RestResultDispatcher.dispatch(restBean, new RestCallback() {
            @Override
            public void onSuccess() {
                // Kept in the field as well as passed on, so the latest response stays on the
                // activity after the callback ends.
                driverBean = restBean.getRepData();
                showDriver(driverBean);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @UiThread
    public void showDriver(MyPeiSongDriverBean driverBean){
        nameText.setText(driverBean.getTruckDriver().getName());
        mobileText.setText(driverBean.getTruckDriver().getMobile());
        // The transport company is not read from the bean, so this field is always shown blank.
        transportCompanyText.setText("");
        truckNumberText.setText(driverBean.getTruckDriver().getTruckNumber());
        idCardText.setText(driverBean.getTruckDriver().getIdCardNo());
        idCardFrontUrl = driverBean.getTruckDriver().getIdCardFrontPicture();
        ImageLoader.loadImage(idCardFrontUrl,idCardImage);
        imageUrls.add(idCardFrontUrl);
        // Once the photo is known, a tap opens it in the image browser.
        idCardImage.setOnClickListener(new DriverInfoImageClickListener(this));

    }


}
