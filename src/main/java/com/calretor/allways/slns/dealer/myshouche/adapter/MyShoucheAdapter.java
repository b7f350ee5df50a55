/*
 * Binds a list of vehicles to ListView rows, reusing row views through a view holder. Each row
 * shows the vehicle picture, order number, VIN, model and color, plus one action text view whose
 * label, color, visibility and click handler depend on the vehicle status and on the adapter's
 * transport type, pickup code and consignee flag. The click handlers read transportType,
 * pageSource and isConsignee at tap time, so changing those fields later changes what an existing
 * row's tap does. Taps open the detail screen through ActivityNavigator with a mode string, or
 * show a toast.
 */
package com.calretor.allways.slns.dealer.myshouche.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.shouchebean.MyShoucheDetailBean;
import com.calretor.allways.slns.dealer.utils.ActivityNavigator;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 描述: 我的收车 ListView 适配器
 */

public final class MyShoucheAdapter extends BaseAdapter {

    // 是否为收货人
    public boolean isConsignee;
    // 标识页面来源
    public String pageSource;
    // 标识提车来源
    public String pickupCode;
    // 车辆集合
    public ArrayList<MyShoucheDetailBean.VehicleEntitiesBean> vehicles = new ArrayList<>();
    // 发运方式: 发运、自提
    public String transportType = "发运";
    Context context;

    public MyShoucheAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        // A null vehicles list yields zero rows.
        return vehicles == null ? 0 : vehicles.size();
    }

    @Override
    public final Object getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        MyShoucheViewHolder holder;
        // The holder is created once per inflated row and kept in the view's tag, so recycled rows
        // skip the findViewById lookups; because rows are recycled, each status branch below sets
        // the action view's visibility again instead of relying on the layout default.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_myshouche, null);
            holder = new MyShoucheViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyShoucheViewHolder) convertView.getTag();
        }

        final MyShoucheDetailBean.VehicleEntitiesBean bean = vehicles.get(position);

        ImageLoader.loadImage(bean.getLogoPicturePath(), holder.carImageView, R.mipmap.car_default, R.mipmap.car_default);
        holder.orderNoView.setText("订单编号：" + bean.getOrderNo());
        holder.vinView.setText("VIN码：" + bean.getVin());
        holder.modelView.setText(bean.getBrand() + " " + bean.getSeries() + " " + bean.getModel());
        // The manufacturer color is shown when present; if it is null or empty the standard color
        // is used instead, e.g. a null manufacturer color with standard color 白 gives 颜色：白.
        holder.colorView.setText("颜色：" + (StringUtils.isNullOrEmpty(bean.getManufacturerColor()) ? bean.getStandardColor() : bean.getManufacturerColor()));

        final TextView handoverView = holder.handoverView;

        // Status is compared by its string form, so the checks behave the same whether the getter
        // returns a number or text; statuses 2, 3 and 6 hide the action.
        if (("" + bean.getVehicleStatus()).equals("3")
                || ("" + bean.getVehicleStatus()).equals("2")) {
            handoverView.setVisibility(View.GONE); // 隐藏此按钮
            handoverView.setClickable(false);

        } else if (("" + bean.getVehicleStatus()).equals("6")) {
            handoverView.setVisibility(View.GONE); // 隐藏此按钮
            handoverView.setClickable(false);

        } else if (("" + bean.getVehicleStatus()).equals("5")) {

            // Status 5 offers 交接详情, which opens the detail screen in mode "3".
            handoverView.setVisibility(View.VISIBLE);
            handoverView.setClickable(true);
            handoverView.setText("交接详情");
            handoverView.setTextColor(context.getResources().getColor(R.color.blue));
            handoverView.setOnClickListener(new View.OnClickListener() {
                // 跳转到交接详情
                @Override
                public void onClick(View v) {
                    // The listener captures the bean from this bind call, so the tap acts on the
                    // vehicle the row showed when the listener was set.
                    ActivityNavigator.openMyChukuDetail(context, "3",
                            transportType, "" + bean.getId(), "" + bean.getOrderId(), pageSource);
                }
            });
        } else if (("" + bean.getVehicleStatus()).equals("4")) {
            //发运
            if (transportType.equals("发运")) {
                // For 发运 vehicles in status 4, a pickup code of "0" shows 出库详情, which opens mode
                // "0"; any other code shows 确认收车 in dark text whose tap only shows a waiting
                // toast.
                if (pickupCode.equals("0")) {
                    handoverView.setVisibility(View.VISIBLE);
                    handoverView.setClickable(true);
                    handoverView.setText("出库详情");
                    handoverView.setTextColor(context.getResources().getColor(R.color.blue));
                    handoverView.setOnClickListener(new View.OnClickListener() {
                        // 出库详情
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openMyChukuDetail(context, "0",
                                    transportType, "" + bean.getId(), "" + bean.getOrderId(), pageSource);
                        }
                    });
                } else {
                    handoverView.setVisibility(View.VISIBLE);
                    handoverView.setText("确认收车");
                    handoverView.setTextColor(context.getResources().getColor(R.color.darkBlack));
                    handoverView.setOnClickListener(new View.OnClickListener() {
                        // 发运 确认收车
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context, "等待确认车辆交接", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                //自提
                handoverView.setVisibility(View.VISIBLE);
                // 自提 vehicles in status 4 get the same dark 确认收车 label, whose tap only shows the
                // waiting toast.
                handoverView.setText("确认收车");
                handoverView.setTextColor(context.getResources().getColor(R.color.darkBlack));
                handoverView.setOnClickListener(new View.OnClickListener() {
                    // 自提 确认收车
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "等待确认车辆交接", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else if (("" + bean.getVehicleStatus()).equals("7")) {
            // In status 7 the action is hidden for 发运 and offered only for 自提, where a tap by the
            // consignee opens mode "2" and anyone else gets a no-permission toast.
            if (transportType.equals("发运")) {
                handoverView.setVisibility(View.GONE);
            } else if (transportType.equals("自提")) {
                handoverView.setVisibility(View.VISIBLE);
                handoverView.setClickable(true);
                handoverView.setText("确认收车");
                handoverView.setTextColor(context.getResources().getColor(R.color.blue));
                handoverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isConsignee) {
                            //自提接车
                            ActivityNavigator.openMyChukuDetail(context, "2",
                                    transportType, "" + bean.getId(), "" + bean.getOrderId(), pageSource);
                        } else {
                            ToastUtils.showToast(context, "非收货人，无权限操作");
                        }
                    }
                });
            }
        } else if (("" + bean.getVehicleStatus()).equals("9")) {

            // Status 9 offers 确认收车 for any transport type, with the same consignee check before
            // opening mode "2".
            handoverView.setVisibility(View.VISIBLE);
            handoverView.setClickable(true);
            handoverView.setText("确认收车");
            handoverView.setTextColor(context.getResources().getColor(R.color.blue));
            handoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isConsignee) {
                        //发运接车
                        ActivityNavigator.openMyChukuDetail(context, "2",
                                transportType, "" + bean.getId(), "" + bean.getOrderId(), pageSource);
                    } else {
                        ToastUtils.showToast(context, "非收货人，无权限操作");
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the row's child views, looked up once when the row layout is inflated.
     */
    final class MyShoucheViewHolder {
        TextView orderNoView;
        TextView vinView;
        TextView modelView;
        TextView colorView;
        TextView handoverView;
        ImageView carImageView;

        MyShoucheViewHolder(View view) {
            orderNoView = (TextView) view.findViewById(R.id.tv_dingdanbianhao);
            vinView = (TextView) view.findViewById(R.id.tv_VINNum);
            modelView = (TextView) view.findViewById(R.id.tv_chexing);
            colorView = (TextView) view.findViewById(R.id.tv_color);
            handoverView = (TextView) view.findViewById(R.id.tv_jiaojie);
            carImageView = (ImageView) view.findViewById(R.id.img_car);
        }
    }
}
