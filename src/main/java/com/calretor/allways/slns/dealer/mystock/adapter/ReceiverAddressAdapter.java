/*
 * Lists receiving companies from MyZiTiBean.CompanyBean items, reusing rows through a holder kept
 * in the view tag. The row whose incomeId equals selectedId is marked with a check, and each row
 * also shows name, consignee, phone and full address. The host calls setSelectedId to move the
 * mark, which redraws the list.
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

public final class ReceiverAddressAdapter extends BaseListAdapter<MyZiTiBean.CompanyBean> {
  private Context context;
  /**
   * Starts at -1, so no row is checked until the host picks one, unless an item's incomeId is
   * itself -1.
   */
  private int selectedId = -1;//选中的id

  public ReceiverAddressAdapter(Context context) {
    this.context = context;
  }

  public final void setSelectedId(int selectedId) {
    this.selectedId = selectedId;
    // Redraws the list so the check mark moves to the newly selected row and leaves the old one.
    notifyDataSetChanged();
  }


  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ReceiverAddressHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_myselectreceiverfayun, null);
      holder = new ReceiverAddressHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ReceiverAddressHolder) convertView.getTag();
    }
    MyZiTiBean.CompanyBean addressBean = getItem(position);
    // INVISIBLE rather than GONE keeps the check's space, so the row text does not shift when the
    // selection changes.
    if (selectedId == addressBean.getIncomeId())
      holder.checkView.setVisibility(View.VISIBLE);
    else holder.checkView.setVisibility(View.INVISIBLE);
    holder.nameView.setText(addressBean.getName());
    holder.consigneeView.setText("收货人："+addressBean.getUserName());
    holder.phoneView.setText("联系方式："+addressBean.getTelephone());
    // Province, city, district and street are joined directly with no separators between them.
    holder.addressView.setText("收货人地址："+addressBean.getProvinceName()+addressBean.getCityName()+addressBean.getDistrictName()+addressBean.getAddress());
    return convertView;
  }

  final class ReceiverAddressHolder {
    TextView nameView;
    TextView consigneeView;
    TextView phoneView;
    TextView addressView;
    ImageView checkView;

    ReceiverAddressHolder(View view) {
      nameView = (TextView) view.findViewById(R.id.tv_name);
      addressView = (TextView) view.findViewById(R.id.tv_address);
      consigneeView = (TextView) view.findViewById(R.id.tv_shouhuoren);
      phoneView = (TextView) view.findViewById(R.id.tv_phone);
      checkView = (ImageView) view.findViewById(R.id.img_check);
    }
  }
}
