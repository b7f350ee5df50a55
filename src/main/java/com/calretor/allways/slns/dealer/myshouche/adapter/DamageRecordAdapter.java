/*
 * Feeds damage records into a ListView, one row per record, showing registrar, time, confirmation
 * state and confirmer, then either the damage text or a no-problem panel, then one thumbnail per
 * damage picture. Tapping a thumbnail opens ImageBrowser on all of that record's pictures,
 * starting at the tapped one.
 */
package com.calretor.allways.slns.dealer.myshouche.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.shouchebean.MyChukuDetailBean;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.imagebrowser.ImageBrowser;

import java.util.ArrayList;

public final class DamageRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MyChukuDetailBean.ListIncomeBean> damageRecords;

    public DamageRecordAdapter(Context context, ArrayList<MyChukuDetailBean.ListIncomeBean> damageRecords) {
        this.context = context;
        this.damageRecords = damageRecords;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return damageRecords == null ? 0 : damageRecords.size();
    }

    @Override
    public final Object getItem(int position) {
        return damageRecords.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * A new row layout is inflated on every call and convertView is not reused, so the thumbnails
     * appended below always start in an empty container and never pile up from an earlier row.
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        // 1 加载项目布局文件
        View view = View.inflate(context, R.layout.item_kuneizhisun, null);

        // 登记人
        TextView dengjiren = (TextView) view.findViewById(R.id.tv_dengjiren);
        // 登记时间
        TextView dengjiTime = (TextView) view.findViewById(R.id.tv_dengjiTime);
        // 确认状态
        TextView querenState = (TextView) view.findViewById(R.id.tv_querenState);
        // 确认人
        TextView querenren = (TextView) view.findViewById(R.id.tv_querenren);
        // 库内损描述
        LinearLayout zhisunDescribe = (LinearLayout) view.findViewById(R.id.ll_zhisunDescribe);
        //头布局，仅第一项显示
        LinearLayout llHead = (LinearLayout) view.findViewById(R.id.ll_head);
        TextView tv_zhisunDescribe = (TextView) view.findViewById(R.id.tv_zhisunDescribe);
        //无异样
        LinearLayout noProblem = (LinearLayout) view.findViewById(R.id.ll_noProblem);
        LinearLayout llAddImg = (LinearLayout) view.findViewById(R.id.ll_addImg);

        final MyChukuDetailBean.ListIncomeBean record = damageRecords.get(position);

        dengjiren.setText(record.getRegister());
        // Appending an empty string turns the time into text, so the CharSequence overload of
        // setText is used whatever type the getter returns.
        dengjiTime.setText(record.getRegisterTime() + "");
        // Only a status of 0 reads as unconfirmed; any other value reads as confirmed.
        querenState.setText(record.getConfirmedStatus() == 0 ? "未确认" : "已确认");
        querenren.setText(record.getConfirmer());

        // Only the row at position 0 shows the header, so the list gets a single heading at its
        // top.
        if (position == 0) {
            llHead.setVisibility(View.VISIBLE);
        } else {
            llHead.setVisibility(View.GONE);
        }

        // A null or empty detail swaps in the no-problem panel in place of the description block.
        if (StringUtils.isNullOrEmpty(record.getDamageDetail())) {
            noProblem.setVisibility(View.VISIBLE);
            zhisunDescribe.setVisibility(View.GONE);
        } else {
            zhisunDescribe.setVisibility(View.VISIBLE);
            noProblem.setVisibility(View.GONE);
            tv_zhisunDescribe.setText(record.getDamageDetail());
        }

        // With no pictures the thumbnail strip is hidden; otherwise one item_addimg view per path
        // is inflated and appended in list order.
        if (record.getDamagePicturePath().isEmpty()) {
            llAddImg.setVisibility(View.GONE);
        } else {
            llAddImg.setVisibility(View.VISIBLE);
            for (int i = 0; i < record.getDamagePicturePath().size(); i++) {
                View imgView = View.inflate(context, R.layout.item_addimg, null);
                ImageView imgAdd = (ImageView) imgView.findViewById(R.id.img_add);
                ImageLoader.loadImage(record.getDamagePicturePath().get(i).getPath(), imgAdd, R.mipmap.car_default, R.mipmap.car_default);
                // The counter is copied into a final local so each listener captures its own
                // thumbnail's position; with three pictures, tapping the second opens the browser
                // at index 1.
                final int index = i;
                imgAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The path list is rebuilt from the record on each tap, so the browser can
                        // page through every picture of this record.
                        ArrayList<String> imgList = new ArrayList<>();
                        for (int i = 0; i < record.getDamagePicturePath().size(); i++) {
                            imgList.add(record.getDamagePicturePath().get(i).getPath());
                        }
                        ImageBrowser.browse(context, index, imgList);
                    }
                });
                llAddImg.addView(imgView);
            }
        }

        return view;
    }
}
