/*
 * Shows pickup contacts from MyZiTiBean.CompanyBean items with name and phone, reusing rows
 * through a holder kept in the view tag. The row whose incomeId equals selectedId gets the checked
 * icon and every other row the unchecked one. The host calls setSelectedId to change the selection
 * and refresh the list.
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
import com.calretor.allways.slns.dealer.model.stockbean.MyZiTiBean;

public final class ReceiverZitiAdapter extends BaseListAdapter<MyZiTiBean.CompanyBean> {
  private Context context;
  /**
   * Starts at -1, so every row shows unchecked until the host selects an id, unless an item's
   * incomeId is itself -1.
   */
  private int selectedId = -1;//选中的id

  public ReceiverZitiAdapter(Context context) {
    this.context = context;
  }

  public final void setSelectedId(int selectedId) {
    this.selectedId = selectedId;
    notifyDataSetChanged();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ReceiverZitiHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_myselectreceiverziti, null);
      holder = new ReceiverZitiHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ReceiverZitiHolder) convertView.getTag();
    }
    MyZiTiBean.CompanyBean addressBean = getItem(position);
    // Both icons are set explicitly, so a recycled row drops whatever check state it showed
    // before.
    if (selectedId == addressBean.getIncomeId())
      holder.checkView.setImageResource(R.mipmap.ico_check);
    else holder.checkView.setImageResource(R.mipmap.ico_uncheck);
    holder.nameView.setText(addressBean.getUserName());
    holder.phoneView .setText(addressBean.getTelephone());
    return convertView;
  }

  final class ReceiverZitiHolder {
    TextView nameView;
    TextView phoneView;
    ImageView checkView;

    ReceiverZitiHolder(View view) {
      nameView = (TextView) view.findViewById(R.id.tv_name);
      phoneView = (TextView) view.findViewById(R.id.tv_phone);
      checkView = (ImageView) view.findViewById(R.id.img_check);
    }
  }
}
