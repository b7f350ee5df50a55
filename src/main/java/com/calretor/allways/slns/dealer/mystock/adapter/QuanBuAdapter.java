/*
 * Binds stock vehicle rows from BaseListAdapter's QuanBuBean items and reuses row views through a
 * QuanBuHolder stored as the view's tag. Each row shows the logo, warehouse, VIN,
 * brand/series/model and a colour. The vehicle status string then decides the status icon, the
 * transport button's text, colours and click action, and whether the edit button shows. Most
 * actions navigate through ActivityNavigator using the bean's ids, but cancelling goes to the
 * public listener so the host handles it by position. The edit button always opens the edit screen
 * for the bean's id.
 */
package com.calretor.allways.slns.dealer.mystock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.BaseListAdapter;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.stockbean.QuanBuBean;
import com.calretor.allways.slns.dealer.utils.ActivityNavigator;
import com.calretor.allways.slns.dealer.utils.StringUtils;

public final class QuanBuAdapter extends BaseListAdapter<QuanBuBean> {
  Context context;
  /**
   * Receives cancel taps from rows with status "1"; while it is null those taps do nothing.
   */
  public OnCancelTransportListener listener;

  public QuanBuAdapter(Context context) {
    this.context = context;

  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent) {
    QuanBuHolder holder;
    // On first use the row is inflated and its child views are cached in a holder; a recycled row
    // reuses the holder from its tag, so every field below is rebound on each call.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_quanbu, null);
      holder = new QuanBuHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (QuanBuHolder) convertView.getTag();

    }
      final QuanBuBean bean = getItem(position);
      // getLogoPicturePath must be non-null here because toString is called on it; car_default
      // serves as both the placeholder and the error image.
      ImageLoader.loadImage(bean.getLogoPicturePath().toString(),holder.titleImage,R.mipmap.car_default, R.mipmap.car_default);
      holder.warehouseView.setText(bean.getWarehouseName());
      holder.vinView.setText("VIN码: "+ bean.getVin());
      holder.brandView.setText(bean.getBrand()+" "+bean.getSeries()+" "+bean.getModel());
      // The manufacturer colour is preferred; when it is null or empty, the standard colour is
      // shown instead.
      holder.colorView.setText("颜色: "+(StringUtils.isNullOrEmpty(bean.getManufacturerColor())?bean.getStandardColor():bean.getManufacturerColor()));
      // Set on every bind so a recycled row opens the current item's id, not a previous one's.
      holder.editButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ActivityNavigator.openEditParam(context, bean.getId());
          }
      });
      // The status checks are separate ifs on distinct values, so at most one matches. A status
      // outside 0, 1, 2, 3, 4, 5, 7 and 9 sets none of the icon, button text, colours or handler,
      // and the row keeps what the recycled view last showed.
      if ("0".equals(bean.getVehicleStatus())) {

          // Within status "0", lock status "0" offers ordering transport in blue; any other lock
          // status shows a gray button whose tap opens the car detail screen. getLockStatus must
          // be non-null here.
          if (bean.getLockStatus().equals("0")) {
              holder.transportButton.setClickable(true);
              holder.transportButton.setTextColor(Color.parseColor("#29b5ed"));
              holder.transportButton.setBackgroundResource(R.drawable.bg_xiadanyunshu);
              holder.transportButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      ActivityNavigator.openMyOrder(context, bean.getId());
                  }
              });
          } else {
              holder.transportButton.setClickable(false);
              holder.transportButton.setTextColor(context.getResources().getColor(R.color.white));
              holder.transportButton.setBackgroundResource(R.drawable.gray_round_bg);
              holder.transportButton.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {

                      ActivityNavigator.openMyCarDetail(context, bean.getId());
                  }
              });
          }

          // Applied for both lock states: the in-stock icon, the order-transport label and a
          // visible edit button.
          holder.statusIcon.setImageResource(R.mipmap.yiruku);
          //下单运输
          holder.transportButton.setText("下单运输");
          holder.editButton.setVisibility(View.VISIBLE);
      }
      // Status "1" shows the cancel label in orange, keeps edit visible, and passes only the
      // position to the listener, not the bean.
      if ("1".equals(bean.getVehicleStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.daidiaodu);
          holder.transportButton.setText("取消运单");
          holder.editButton.setVisibility(View.VISIBLE);
          holder.transportButton.setTextColor(Color.parseColor("#FF7644"));
          holder.transportButton.setBackgroundResource(R.drawable.bg_quxiaoyunshu);
          holder.transportButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if (listener != null) {
                      listener.onCancelTransport(position);
                  }
              }
          });

      }
      // Statuses 2, 3, 4, 5, 7 and 9 get the same orange view-plan button, hide edit, and open the
      // shipping detail for the bean's delivery plan id and transport type. They differ only in
      // the icon, and 4, 7 and 9 share one icon.
      if ("2".equals(bean.getVehicleStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.daiziti);
          holder.transportButton.setText("查看计划");
          holder.editButton.setVisibility(View.GONE);
          holder.transportButton.setTextColor(Color.parseColor("#ff8052"));
          holder.transportButton.setBackgroundResource(R.drawable.bg_chakanjihua);
          holder.transportButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  ActivityNavigator.openMyShouCheDetail(context, bean.getDeliveryPlanId(), bean.getTransportType());

              }
          });

      }
      if ("3".equals(bean.getVehicleStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.daichuku);
          holder.transportButton.setText("查看计划");
          holder.editButton.setVisibility(View.GONE);
          holder.transportButton.setTextColor(Color.parseColor("#ff8052"));
          holder.transportButton.setBackgroundResource(R.drawable.bg_chakanjihua);
          holder.transportButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  ActivityNavigator.openMyShouCheDetail(context, bean.getDeliveryPlanId(), bean.getTransportType());

              }
          });
      }
      if ("4".equals(bean.getVehicleStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.daishouhuo);
          holder.transportButton.setText("查看计划");
          holder.editButton.setVisibility(View.GONE);
          holder.transportButton.setTextColor(Color.parseColor("#ff8052"));
          holder.transportButton.setBackgroundResource(R.drawable.bg_chakanjihua);
          holder.transportButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  ActivityNavigator.openMyShouCheDetail(context, bean.getDeliveryPlanId(), bean.getTransportType());

              }
          });
      }
      if ("5".equals(bean.getVehicleStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.yiwancheng);
          holder.transportButton.setText("查看计划");
          holder.editButton.setVisibility(View.GONE);
          holder.transportButton.setTextColor(Color.parseColor("#ff8052"));
          holder.transportButton.setBackgroundResource(R.drawable.bg_chakanjihua);
          holder.transportButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  ActivityNavigator.openMyShouCheDetail(context, bean.getDeliveryPlanId(), bean.getTransportType());

              }
          });
      }
      if ("7".equals(bean.getVehicleStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.daishouhuo);
          holder.transportButton.setText("查看计划");
          holder.editButton.setVisibility(View.GONE);
          holder.transportButton.setTextColor(Color.parseColor("#ff8052"));
          holder.transportButton.setBackgroundResource(R.drawable.bg_chakanjihua);
          holder.transportButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  ActivityNavigator.openMyShouCheDetail(context, bean.getDeliveryPlanId(), bean.getTransportType());

              }
          });
      }
      if ("9".equals(bean.getVehicleStatus())) {
          holder.statusIcon.setImageResource(R.mipmap.daishouhuo);
          holder.transportButton.setText("查看计划");
          holder.editButton.setVisibility(View.GONE);
          holder.transportButton.setTextColor(Color.parseColor("#ff8052"));
          holder.transportButton.setBackgroundResource(R.drawable.bg_chakanjihua);
          holder.transportButton.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  ActivityNavigator.openMyShouCheDetail(context, bean.getDeliveryPlanId(), bean.getTransportType());

              }
          });
      }
    return convertView;
  }

  /**
   * Implemented by the host to handle the cancel action of status "1" rows; position is the
   * adapter position captured when the row was bound.
   */
  public static interface OnCancelTransportListener{
      void onCancelTransport(int position);
  }

  /**
   * Holds the row's child views so findViewById runs once per inflated row rather than on every
   * bind.
   */
  final class QuanBuHolder {
      ImageView titleImage;
      TextView warehouseView, vinView, brandView, colorView;
      ImageView statusIcon;
      TextView transportButton, editButton;


    QuanBuHolder(View view) {
        titleImage = (ImageView) view.findViewById(R.id.iv_title);
        warehouseView = (TextView) view.findViewById(R.id.tv_cangku);
        vinView = (TextView) view.findViewById(R.id.tv_vin);
        brandView = (TextView) view.findViewById(R.id.tv_brand_title);
        colorView = (TextView) view.findViewById(R.id.tv_color);
        editButton = (TextView) view.findViewById(R.id.tv_click_bianji);
        statusIcon = (ImageView) view.findViewById(R.id.iv_stock_status);
        transportButton = (TextView) view.findViewById(R.id.tv_click_yunshu);

    }
  }
}
