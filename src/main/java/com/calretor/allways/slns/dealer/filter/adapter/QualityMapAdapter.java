/*
 * Shows a list of QualityMapDto entries as tappable filter chips and keeps each chip's on/off
 * state in a parallel boolean array. getView paints a row from selected[position] and attaches a
 * click listener that flips that flag and calls notifyDataSetChanged, so every visible row is
 * redrawn from the array. Callers read the selected array to find out which entries were picked.
 */
package com.calretor.allways.slns.dealer.filter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.filter.QualityMapDto;

import java.util.ArrayList;

/**
 * 筛选QualityMap选项Adapter，点击切换选中状态
 */
public final class QualityMapAdapter extends BaseAdapter {

    public ArrayList<QualityMapDto> items;
    /**
     * One flag per item, index-aligned with items and sized once in the constructor, so it matches
     * only while the list keeps its starting length.
     */
    public boolean[] selected;

    public QualityMapAdapter(ArrayList<QualityMapDto> items) {
        this.items = items;
        selected = new boolean[items.size()];
    }


    @Override
    public final int getCount() {
        return items.size();
    }

    private QualityMapDto getItemAt(int pos) {
        return items.get(pos);
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row index is returned as the id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated with the application context and no parent; the holder is stored
            // in the tag so recycled views skip the findViewById lookups.
            convertView = View.inflate(ApplicationContext.getContext(), R.layout.item_filter_group_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.trunk = convertView.findViewById(R.id.trunk_item);
            viewHolder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        QualityMapDto item = getItemAt(position);

        if (selected[position]) {
            viewHolder.trunk.setBackgroundResource(R.drawable.filter_select_bg);
            viewHolder.label.setTextColor(convertView.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.trunk.setBackgroundResource(R.drawable.filter_unselect_bg);
            viewHolder.label.setTextColor(convertView.getResources().getColor(R.color.sub_title_color));
        }

        // A new listener is set on every bind, so a recycled view toggles the position it is
        // showing now rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected[position]) {
                    selected[position] = true;
                } else {
                    selected[position] = false;
                }
                notifyDataSetChanged();
            }
        });

        viewHolder.label.setText(item.getName());
        return convertView;
    }

    static final class ViewHolder {
        View trunk;
        TextView label;
    }

}
