/*
 * Binds outbound plan entries, taken from BaseListAdapter by position, into recycled ListView
 * rows. Each row shows the warehouse, vehicle count and plan number, a planned shipping or pickup
 * time chosen by transport type, and a status icon; only completed plans show the receive time.
 */
package com.calretor.allways.slns.dealer.myshouche.adapter;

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

/**
 * 收车的adapter
 */
public final class ShouCheAdapter extends BaseListAdapter {

    private Context context;

    public ShouCheAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        ShouCheViewHolder holder;
        // Inflating only when no recycled view is offered, and caching the holder in the tag,
        // means each row layout has its child views looked up once.
        if (convertView == null) {

            // 1 加载项目布局文件
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shouche, null);
            // 2 初始化holder
            holder = new ShouCheViewHolder(convertView);
            // 3 使用setTag
            convertView.setTag(holder);
        } else {
            // 4 使用getTag
            holder = (ShouCheViewHolder) convertView.getTag();
        }

        // getItem comes from BaseListAdapter; the cast relies on its items being ShouCheBean
        // objects.
        ShouCheBean bean = (ShouCheBean) getItem(position);
        holder.warehouseName.setText(bean.getWarehouseName());
        // A count of 3 is shown as " 3辆车".
        holder.vehicleCount.setText(" " + bean.getVehicleCount() + "辆车");
        holder.planNo.setText("出库计划单号: " + bean.getNo());
//判断是自提还是发运
        if (bean.getTransportType() != null) {
            // Only exactly 发运 shows the delivery plan time; any other non-null value, such as 自提,
            // shows the pickup plan time.
            if (bean.getTransportType().equals("发运")) {
                holder.planTime.setText("计划发运时间: " + bean.getDeliveryPlanTime());
            } else {
                holder.planTime.setText("计划自提时间: " + bean.getPickupPlanTime());
            }
        }
        new StringBuilder().append(bean.getTotal());
        LogUtils.logInfo();
        //根据状态设置状态图标和收车时间
        if ("2".equals(bean.getStatus() + "")) {
            holder.statusIcon.setImageResource(R.mipmap.daiziti);
            holder.receiveTime.setVisibility(View.GONE);
        }
        if ("3".equals(bean.getStatus() + "")) {
            holder.statusIcon.setImageResource(R.mipmap.daichuku);
            holder.receiveTime.setVisibility(View.GONE);
        }
        if ("4".equals(bean.getStatus() + "")) {
            holder.statusIcon.setImageResource(R.mipmap.daishouhuo);
            holder.receiveTime.setVisibility(View.GONE);
        }
        // Status 5 is the only one that shows the receive time, and each other listed status hides
        // it again, which matters when the row is recycled from a status 5 row.
        if ("5".equals(bean.getStatus() + "")) {
            holder.statusIcon.setImageResource(R.mipmap.yiwancheng);
            holder.receiveTime.setVisibility(View.VISIBLE);
            holder.receiveTime.setText("收车时间： " + bean.getReceiveTime());
        }
        if ("6".equals(bean.getStatus() + "")) {
            holder.statusIcon.setImageResource(R.mipmap.yiquxiao);
            holder.receiveTime.setVisibility(View.GONE);
        }

        // Statuses 7 and 9 reuse the awaiting-receipt icon of status 4.
        if ("9".equals(bean.getStatus() + "") || "7".equals(bean.getStatus() + "")) {
            holder.statusIcon.setImageResource(R.mipmap.daishouhuo);
            holder.receiveTime.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated layout.
     */
    final class ShouCheViewHolder {
        TextView warehouseName;//仓库名
        TextView vehicleCount;//车数量
        TextView receiveTime;//收车时间
        ImageView statusIcon;//订单状态图标
        ImageView titleIcon;//标题图标
        TextView planNo;//计划出库单号
        TextView planTime;//计划出发时间

        ShouCheViewHolder(View view) {

            warehouseName = (TextView) view.findViewById(R.id.tv_cangku);
            vehicleCount = (TextView) view.findViewById(R.id.tv_car_num);
            statusIcon = (ImageView) view.findViewById(R.id.iv_stock_status);
            titleIcon = (ImageView) view.findViewById(R.id.iv_title);
            planNo = (TextView) view.findViewById(R.id.tv_chuku_plan_num);
            planTime = (TextView) view.findViewById(R.id.tv_delivery_time);
            receiveTime = (TextView) view.findViewById(R.id.tv_shouche_time);
        }
    }
}
