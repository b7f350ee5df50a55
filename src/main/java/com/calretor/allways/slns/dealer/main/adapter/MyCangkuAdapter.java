/*
 * Binds each MyCangkuBean.RowsBean to a row that shows its name and address, plus a phone button.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag. Tapping the phone
 * button builds a CallDialog with the name and mobile number. The dialog's listener starts an
 * ACTION_CALL intent only when CALL_PHONE is already granted, and otherwise does nothing.
 */
package com.calretor.allways.slns.dealer.main.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.base.BaseListAdapter;
import com.calretor.allways.slns.dealer.customview.CallDialog;
import com.calretor.allways.slns.dealer.model.homebean.MyCangkuBean;

public final class MyCangkuAdapter extends BaseListAdapter<MyCangkuBean.RowsBean> {

  // 上下文context
  private Context context;

  public MyCangkuAdapter(final Context context) {
    this.context = context;
  }

  final class ViewHolder {

    TextView nameView;

    TextView addressView;

    ImageView callButton;

    ViewHolder(final View view) {
      nameView = (TextView) view.findViewById(R.id.tv_name);
      addressView = (TextView) view.findViewById(R.id.tv_address);
      callButton = (ImageView) view.findViewById(R.id.img_phone);
    }

  }

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    ViewHolder holder;
    View convert = convertView;
    // A null convertView means there is no recycled row, so a new one is inflated and its holder
    // stored as the tag. Otherwise the tag set at creation is read back, so the cast matches rows
    // that this adapter built.
    if (convert == null) {
      // 获取适配器R.layout.adapter_mycangku行布局
      convert = LayoutInflater.from(context)
          .inflate(R.layout.adapter_mycangku, null);
      // 获取ViewHolder
      holder = new ViewHolder(convert);
      convert.setTag(holder);
    } else {
      holder = (ViewHolder) convert.getTag();
    }
    final MyCangkuBean.RowsBean item = getItem(position);
    // 设置name
    holder.nameView.setText(item.getName());
    holder.addressView.setText(item.getAddress());
    // The listener is set again on every bind. Without that, a recycled row would keep dialing the
    // item it showed before.
    holder.callButton.setOnClickListener(v -> {
      // The callDialog field is overwritten on each tap, so it holds only the dialog from the most
      // recent tap across all rows.
      callDialog = new CallDialog(context, item.getName() + ":" + item.getContactorMobileX());
      callDialog.listener = () -> {
        final Intent intent = new Intent(Intent.ACTION_CALL,
            Uri.parse("tel:" + item.getContactorMobileX()));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
            == PackageManager.PERMISSION_GRANTED) {
          context.startActivity(intent);
        }
      };
    });


    return convert;
  }


  private CallDialog callDialog;

}
