/*
 * Fills each cooperating-bank row with the bank name, a contact line and a service phone line.
 * Rows are recycled through a BankHolder kept as the row view's tag, so the three TextViews are
 * looked up once per inflated row.
 */
package com.calretor.allways.slns.dealer.mystock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.BaseListAdapter;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;

/**
 * Cooperating banks: name, contact and service phone.
 */
public final class BankAdapter extends BaseListAdapter<MyOrderBean.BanksBean> {
  private Context context;

  public BankAdapter(Context context) {
    this.context = context;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    BankHolder holder;
    if (convertView == null) {
      // Inflated with a null parent, so the layout_ attributes on the row's root are not applied.
      convertView = LayoutInflater.from(context).inflate(R.layout.adapter_coopration_bank, null);
      holder = new BankHolder(convertView);
      convertView.setTag(holder);
    } else {
      // Every row made here carries the BankHolder set above, so this cast holds for recycled
      // views.
      holder = (BankHolder) convertView.getTag();
    }
    MyOrderBean.BanksBean bank = getItem(position);
    holder.nameView.setText(bank.getName());
    // Name and mobile are separated by two spaces, for example 联系人：<contactor>  <mobile>; a null
    // value prints as null.
    holder.contactView.setText("联系人：" + bank.getContactor() + "  " + bank.getContactorMobileX());
    holder.phoneView.setText("服务电话：" + bank.getServiceMobile());
    return convertView;
  }

  final class BankHolder {
    TextView nameView;
    TextView contactView;
    TextView phoneView;

    BankHolder(View view) {
      nameView = (TextView) view.findViewById(R.id.tv_name);
      contactView = (TextView) view.findViewById(R.id.tv_content);
      phoneView = (TextView) view.findViewById(R.id.tv_phone);
    }
  }
}
