/*
 * Binds each YunShuOrderBean row of a transport-order list into a recycled item_yunshu_order view.
 * getView inflates a row only when there is none to reuse and caches its child views in a
 * ViewHolder kept as the view tag. It then fills the logo, warehouse, order number, VIN, vehicle
 * description, colour, transport type and pickup time, and picks a status icon from the vehicle
 * status. Only status 1 shows the cancel button. Its clicks are passed, with the row position, to
 * whatever CancelListener the owner has put in cancelListener.
 */
package com.calretor.allways.slns.dealer.yunshu_order.adapter;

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
import com.calretor.allways.slns.dealer.model.YunShuOrderBean;
import com.calretor.allways.slns.dealer.utils.LogUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;

public final class OrderListAdapter extends BaseListAdapter {

    /**
     * OrderListFragment assigns this in setupListView; while it is null, cancel clicks do nothing.
     */
    public CancelListener cancelListener;

    /**
     * Receives the adapter position of the row whose cancel button was tapped, so the owner can
     * fetch the item again with getItem.
     */
    public interface CancelListener {
        void onCancel(int position);
    }

    private Context context;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder in its tag, so the findViewById lookups
        // run once per inflated row rather than on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yunshu_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Items must be YunShuOrderBean instances, or this cast throws ClassCastException.
        YunShuOrderBean orderBean = (YunShuOrderBean) getItem(position);

        //装载图像
        // Requires a non-null logo path. car_default is passed for both placeholder slots.
        ImageLoader.loadImage(orderBean.getLogoPicturePath().toString(), viewHolder.titleImage, R.mipmap.car_default, R.mipmap.car_default);
        //仓库
        viewHolder.warehouseText.setText(orderBean.getWarehouseName());
        //运输单号
        viewHolder.orderNumText.setText("运输单号: " + orderBean.getTransportNo());
        //vin
        viewHolder.vinText.setText("VIN码: " + orderBean.getVin());
        //品牌
        viewHolder.brandText.setText(orderBean.getBrand() + " " + orderBean.getSeries() + " " + orderBean.getModel());
        //颜色
        viewHolder.colorText.setText("颜色: " + (StringUtils.isNullOrEmpty(orderBean.getManufacturerColor())
                ? orderBean.getStandardColor() : orderBean.getManufacturerColor()));
        //类型
        viewHolder.transportTypeText.setText("类型: " + orderBean.getTransportType());
        //时间
        if (orderBean.getTransportType().equals("发运")) {
            // Reached for the transport type 发运. getTransportType must not be null, because equals
            // is called on it.
            viewHolder.timeText.setVisibility(View.GONE);
        } else if (orderBean.getTransportType().equals("自提")) {
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.timeText.setText("自提时间: " + orderBean.getPickupSelfTime());
        }

        new StringBuilder().append(orderBean.getVehicleStatus());
        LogUtils.logInfo();
        // The status is compared as text after being joined with an empty string, so the checks
        // behave the same whether the getter returns a number or a String. A null status becomes
        // "null" and matches no branch.
        if ("1".equals(orderBean.getVehicleStatus() + "")) {
            viewHolder.statusImage.setImageResource(R.mipmap.daidiaodu);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setText("取消订单");
            viewHolder.cancelButton.setTextColor(Color.parseColor("#FF7644"));
            // A new listener is set on every bind so that the captured position matches the row
            // this recycled view now shows.
            viewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancel(position);
                    }
                }
            });
        }

        if ("2".equals(orderBean.getVehicleStatus() + "")) {
            viewHolder.statusImage.setImageResource(R.mipmap.daiziti);
            viewHolder.cancelButton.setVisibility(View.GONE);
        }

        if ("3".equals(orderBean.getVehicleStatus() + "")) {
            viewHolder.statusImage.setImageResource(R.mipmap.daichuku);
            viewHolder.cancelButton.setVisibility(View.GONE);
        }

        // Statuses 4, 7 and 9 share one icon.
        if ("4".equals(orderBean.getVehicleStatus() + "") || "7".equals(orderBean.getVehicleStatus() + "")
                || "9".equals(orderBean.getVehicleStatus() + "")) {
            viewHolder.statusImage.setImageResource(R.mipmap.daishouhuo);
            viewHolder.cancelButton.setVisibility(View.GONE);
        }

        if ("5".equals(orderBean.getVehicleStatus() + "")) {
            viewHolder.statusImage.setImageResource(R.mipmap.yiwancheng);
            viewHolder.cancelButton.setVisibility(View.GONE);
        }

        // Status 6 rewrites the pickup time text but keeps the visibility chosen by the transport
        // type above, so for 发运 the text stays hidden.
        if ("6".equals(orderBean.getVehicleStatus() + "")) {
            viewHolder.statusImage.setImageResource(R.mipmap.yiquxiao);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.timeText.setText("自提时间: " + orderBean.getPickupSelfTime());
        }

        return convertView;
    }

    /**
     * Expects a view inflated from item_yunshu_order, since every field is looked up by id in it.
     */
    final class ViewHolder {
        ImageView titleImage;
        TextView warehouseText;
        ImageView statusImage;
        TextView cancelButton;
        //基本信息
        TextView transportTypeText;
        TextView vinText;
        TextView brandText;
        TextView colorText;
        TextView timeText;
        TextView orderNumText;

        ViewHolder(View view) {
            //顶部
            titleImage = (ImageView) view.findViewById(R.id.iv_title);
            warehouseText = (TextView) view.findViewById(R.id.tv_cangku);
            statusImage = (ImageView) view.findViewById(R.id.iv_yunshu_status);
            // The cancel control is a TextView used as a button; getView sets its label, colour
            // and click listener.
            cancelButton = (TextView) view.findViewById(R.id.tv_click_yunshu);
            //基本信息
            transportTypeText = (TextView) view.findViewById(R.id.tv_transportType);
            vinText = (TextView) view.findViewById(R.id.tv_vin);
            brandText = (TextView) view.findViewById(R.id.tv_brand_title);
            colorText = (TextView) view.findViewById(R.id.tv_color);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            orderNumText = (TextView) view.findViewById(R.id.tv_order_num);
        }
    }
}
