/*
 * Binds outbound plan rows, casting each raw BaseListAdapter item to ShouCheBean and reusing row
 * views through a holder kept in the view tag. A row shows the warehouse, vehicle count and plan
 * number. It also shows a planned time chosen by transport type and a status icon picked from the
 * plan's status.
 */
package com.calretor.allways.slns.dealer.mystock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.BaseListAdapter;
import com.calretor.allways.slns.dealer.model.ShouCheBean;
import com.calretor.allways.slns.dealer.utils.LogUtils;

public final class ShouCheAdapter extends BaseListAdapter {
    private Context context;


    public ShouCheAdapter(Context context) {
    this.context = context;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ShouCheHolder holder;
    if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_shouche, null);
      holder = new ShouCheHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ShouCheHolder) convertView.getTag();

    }
      // The adapter is declared raw, so items come back as Object and must be ShouCheBean, or this
      // cast throws ClassCastException.
      final ShouCheBean bean = (ShouCheBean) getItem(position);
      holder.warehouseView.setText(bean.getWarehouseName());
      holder.carCountView.setText(" " + bean.getVehicleCount() + "辆车");
      holder.planNumView.setText("出库计划单号: " + bean.getNo());
      // A null transport type leaves the time text as the recycled row last had it. "发运" shows the
      // planned shipping time, and any other value shows the planned pickup time.
      if (bean.getTransportType() != null) {
          if (bean.getTransportType().equals("发运")) {
              holder.deliveryTimeView.setText("计划发运时间: " + bean.getDeliveryPlanTime());
          } else {
              holder.deliveryTimeView.setText("计划自提时间: " + bean.getPickupPlanTime());
          }
      }
      new StringBuilder().append(bean.getTotal());
      LogUtils.logInfo();
      // The status is turned into text before matching, so it is compared as a string whatever
      // type the getter returns. Statuses 4, 7 and 9 share one icon, and any other value leaves
      // the icon unchanged from the recycled row.
      if ("2".equals(bean.getStatus()+"")) {
          holder.statusIcon.setImageResource(R.mipmap.daiziti);
      }
      if ("3".equals(bean.getStatus()+"")) {
          holder.statusIcon.setImageResource(R.mipmap.daichuku);
      }
      if ("4".equals("" + bean.getStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.daishouhuo);
      }
      if ("7".equals("" + bean.getStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.daishouhuo);
      }
      if ("9".equals("" + bean.getStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.daishouhuo);
      }
    return convertView;
  }

  /**
   * Caches the row's child views once per inflated row so later binds skip findViewById.
   */
  final class ShouCheHolder {
      ImageView titleImage;
      TextView warehouseView, carCountView;
      ImageView statusIcon;
      TextView planNumView, deliveryTimeView;


    ShouCheHolder(View view) {
        warehouseView = (TextView) view.findViewById(R.id.tv_cangku);
        carCountView = (TextView) view.findViewById(R.id.tv_car_num);
        statusIcon = (ImageView) view.findViewById(R.id.iv_stock_status);
        titleImage = (ImageView) view.findViewById(R.id.iv_title);
        planNumView = (TextView) view.findViewById(R.id.tv_chuku_plan_num);
        deliveryTimeView = (TextView) view.findViewById(R.id.tv_delivery_time);

    }
  }
}
