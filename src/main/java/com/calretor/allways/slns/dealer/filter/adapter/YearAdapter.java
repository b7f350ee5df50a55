/*
 * Shows YearDto entries as year chips in single-select or multi-select mode, chosen by the
 * constructor. getView colours a row from selected[position], hides the layout's icon, and
 * attaches a click listener. The listener first clears every flag when singleSelect is true, then
 * toggles the clicked one and calls notifyDataSetChanged so all rows repaint from the array.
 */
package com.calretor.allways.slns.dealer.filter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.filter.YearDto;

import java.util.ArrayList;

/**
 * 筛选年份Adapter，singleSelect为true时点击会先清除其他选中项
 */
public final class YearAdapter extends BaseAdapter {

    public ArrayList<YearDto> items;
    public boolean[] selected;
    /**
     * The default true is always overwritten by the constructor argument.
     */
    boolean singleSelect=true;
    public boolean pendingSelect=false ;
    public YearAdapter(ArrayList<YearDto> items,boolean singleSelect) {
        this.items = items;
        selected = new boolean[items.size()];
        this.singleSelect=singleSelect;
    }


    @Override
    public final int getCount() {
        return items.size();
    }

    private YearDto getItemAt(int pos) {
        return items.get(pos);
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // This layout has an icon slot that is not used for years.
            convertView = View.inflate(ApplicationContext.getContext(), R.layout.filter_color_item, null);
            viewHolder = new ViewHolder();
            viewHolder.colorItem = convertView.findViewById(R.id.color_item);
            viewHolder.icon = convertView.findViewById(R.id.icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set to GONE on every bind, including recycled rows, so the icon never shows.
        viewHolder.icon.setVisibility(View.GONE);
        YearDto item = getItemAt(position);

        if (selected[position]) {
            viewHolder.colorItem.setBackgroundResource(R.drawable.filter_select_bg);
            viewHolder.label.setTextColor(convertView.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.colorItem.setBackgroundResource(R.drawable.filter_unselect_bg);
            viewHolder.label.setTextColor(convertView.getResources().getColor(R.color.sub_title_color));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In single mode this loop leaves every flag false before the toggle. Example:
                // rows 0 and 2 where row 2 is on; tapping row 0 clears row 2 and then turns row 0
                // on. Tapping row 2 again clears it and then sets it back on, so in single mode a
                // tap cannot leave the list empty. In multi mode the loop changes nothing.
                for (int i=0;i<items.size();i++){
                    if(singleSelect&&selected[i]){
                        selected[i]=false;
                    }
                }
                // Toggles the tapped row. After the clearing loop above, this branch always turns
                // it on in single mode.
                if (!selected[position]) {
                    selected[position] = true;
                } else {
                    selected[position] = false;
                }
                notifyDataSetChanged();
            }
        });

        viewHolder.label.setText(item.getYear());
        return convertView;
    }

    static final class ViewHolder {
        View colorItem;
        View icon;
        TextView label;
    }

}
