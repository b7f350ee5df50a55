/*
 * Shows WareHouseDto entries as tappable filter chips labelled with their warehouse name, with
 * each chip's on/off state held in a boolean array. getView sets the background and text colour
 * from selected[position] and installs a click handler that flips that flag and then calls
 * notifyDataSetChanged, so the colours are drawn again from the array. Several warehouses may be
 * on at the same time.
 */
package com.calretor.allways.slns.dealer.filter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.WareHouseDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选仓库Adapter，点击切换选中状态
 */
public final class WareHouseAdapter extends BaseAdapter {

    public ArrayList<WareHouseDto> items;
    public boolean[] selected;

    public WareHouseAdapter(List<WareHouseDto> items) {
        // The constructor takes any List and copies it into its own ArrayList, so later edits to
        // the caller's list do not change the rows shown here.
        this.items = new ArrayList<>(items);
        // All flags start false, one per copied item.
        selected = new boolean[items.size()];
    }


    @Override
    public final int getCount() {
        return items.size();
    }

    private WareHouseDto getItemAt(int pos) {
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
            // Inflated without a parent; the child views are cached in a ViewHolder kept as the
            // view's tag.
            convertView = View.inflate(ApplicationContext.getContext(), R.layout.item_filter_group_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.trunk = convertView.findViewById(R.id.trunk_item);
            viewHolder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WareHouseDto item = getItemAt(position);

        if (selected[position]) {
            viewHolder.trunk.setBackgroundResource(R.drawable.filter_select_bg);
            viewHolder.label.setTextColor(convertView.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.trunk.setBackgroundResource(R.drawable.filter_unselect_bg);
            viewHolder.label.setTextColor(convertView.getResources().getColor(R.color.sub_title_color));
        }

        // The handler is rebound each time because a recycled view may now show a different
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected[position]) {
                    selected[position] = true;
                } else {
                    selected[position] = false;
                }
                // Needed so the toggled row repaints; the array itself has no link to the views.
                notifyDataSetChanged();
            }
        });

        viewHolder.label.setText(item.getWarehousName());
        return convertView;
    }

    static final class ViewHolder {
        View trunk;
        TextView label;
    }

}
