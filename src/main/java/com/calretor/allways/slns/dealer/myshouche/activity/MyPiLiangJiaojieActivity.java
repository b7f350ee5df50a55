/*
 * Shows every handover record of one delivery plan as text rows and lets the user confirm the
 * whole plan at once. initViews reads the plan id from the intent, builds an empty string adapter,
 * wires cancel and confirm, then calls loadData, whose result showData turns into rows. Confirm
 * goes through a dialog to submitHandover; a successful handover broadcasts MyReflashEvent and
 * closes the screen.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.customview.CancelDialog;
import com.calretor.allways.slns.dealer.customview.EnlargedListView;
import com.calretor.allways.slns.dealer.event.MyReflashEvent;
import com.calretor.allways.slns.dealer.http.ApiClient;
import com.calretor.allways.slns.dealer.http.ResultCallback;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.shouchebean.MyPiLiangShouCheBean;
import com.calretor.allways.slns.dealer.mystock.activity.ReceiverActivityBase;
import com.calretor.allways.slns.dealer.utils.StringUtils;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 批量交接: the handover records of every vehicle of one delivery plan (extra "deliveryId"), at
 * outbound and at receipt, confirmed together or left with cancel.
 */
public class MyPiLiangJiaojieActivity extends ReceiverActivityBase {

    /**
     * Hides the base page list: this screen shows its records in a plain, fully expanded list.
     */
    EnlargedListView listView;
    TextView cancelTextView;
    TextView confirmTextView;

    /**
     * Read once in initViews and sent unchanged by both requests; a missing extra leaves it null.
     */
    String deliveryId;
    private ArrayAdapter<String> recordAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        setTitleBar("批量交接", true);
        deliveryId = getIntent().getStringExtra("deliveryId");
        // Backed by a growable ArrayList because ArrayAdapter.add and clear throw on a list that
        // cannot change size, such as one made by Arrays.asList.
        recordAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(recordAdapter);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnimation();
            }
        });
        confirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only from the dialog's confirm callback, so a tap on confirm
                // by itself changes nothing.
                new CancelDialog(MyPiLiangJiaojieActivity.this, "确认交接全部车辆？").listener = new CancelDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        submitHandover();
                    }
                };
            }
        });
        // Called last, after recordAdapter is attached to the list, because showData writes into
        // the adapter.
        loadData();
    }

    /**
     * Runs off the UI thread (see the subclass); the answer comes back through showData.
     */
    public void loadData() {
        showProgress();
        PostData postData = new PostData();
        postData.push("deliveryId", deliveryId);
        postData.post();
        new ApiClient<MyPiLiangShouCheBean>().postJson("https://api.dealer.example/zuul/dealer/my/batchIncomeDetial", postData, new ResultCallback<MyPiLiangShouCheBean>() {
            @Override
            public void onSuccess(MyPiLiangShouCheBean bean) {
                hideProgress();
                showData(bean);
            }

            @Override
            public void onFailure(String message) {
                hideProgress();
                // A failed load keeps whatever rows were shown before.
                showRequestError();
            }
        }, MyPiLiangShouCheBean.class);
    }

    /**
     * One row per record: outbound records first, then the receipt records.
     */
    public void showData(MyPiLiangShouCheBean bean) {
        // Clearing first makes a reload replace the rows instead of appending to them.
        recordAdapter.clear();
        // A null bean or a null list adds no rows; with nothing added the count stays 0 and the
        // empty toast shows.
        if (bean != null && bean.getListOutMaps() != null) {
            for (MyPiLiangShouCheBean.ListOutMapsBean record : bean.getListOutMaps()) {
                recordAdapter.add(recordText("出库", record.getVin(), record.getRegister(), record.getRegisterTime(),
                        record.getDamageDetail(), record.getConfirmedStatus()));
            }
        }
        if (bean != null && bean.getListIncomeMaps() != null) {
            for (MyPiLiangShouCheBean.ListIncomeMapsBean record : bean.getListIncomeMaps()) {
                recordAdapter.add(recordText("收车", record.getVin(), record.getRegister(), record.getRegisterTime(),
                        record.getDamageDetail(), record.getConfirmedStatus()));
            }
        }
        recordAdapter.notifyDataSetChanged();
        if (recordAdapter.getCount() == 0) {
            showToast("暂无交接记录");
        }
    }

    /**
     * Three-line text for one record: stage "出库", vin "V1", register "R", time "T", empty damage
     * and status 0 give "出库  VIN码：V1", then "登记人：R  T", then "无异样  未确认". Any status other than 0,
     * negatives included, reads as confirmed, and a null vin or register prints as "null".
     */
    private static String recordText(String stage, String vin, String register, String registerTime,
                                      String damageDetail, int confirmedStatus) {
        return stage + "  VIN码：" + vin
                + "\n登记人：" + register + "  " + registerTime
                + "\n" + (StringUtils.isNullOrEmpty(damageDetail) ? "无异样" : damageDetail)
                + "  " + (confirmedStatus == 0 ? "未确认" : "已确认");
    }

    /**
     * Runs off the UI thread (see the subclass). Confirms every vehicle of the plan as received;
     * the lists reload on MyReflashEvent.
     */
    public void submitHandover() {
        showProgress();
        PostData postData = new PostData();
        postData.push("deliveryId", deliveryId);
        postData.post();
        new ApiClient<Boolean>().postJson("https://api.dealer.example/zuul/dealer/my/batchSureIncomeVehicle", postData, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                hideProgress();
                showToast("交接成功");
                EventBus.getDefault().post(new MyReflashEvent());
                finishWithAnimation();
            }

            // On failure the server message is shown and the screen stays open for another try.
            @Override
            public void onFailure(String message) {
                hideProgress();
                showToast(message);
            }
        }, Boolean.class);
    }
}
