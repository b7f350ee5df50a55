/*
 * Shows plain strings as tappable filter chips and keeps each chip's on/off state in a boolean
 * array that is index-aligned with the list. Each bind colours the row from selected[position] and
 * installs a listener that inverts that flag and calls notifyDataSetChanged, so all visible rows
 * repaint from the array. Any number of entries can be on at once.
 */
package com.calretor.allways.slns.dealer.filter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;

import java.util.ArrayList;

/**
 * 筛选文字选项Adapter，点击切换选中状态
 */
public final class StringAdapter extends BaseAdapter {

    public ArrayList<String> items;
    /**
     * Created in the constructor with the same length as items; all entries start false, so
     * nothing is selected at first.
     */
    public boolean[] selected;

    public StringAdapter(ArrayList<String> items) {
        this.items = items;
        selected = new boolean[items.size()];
    }


    @Override
    public final int getCount() {
        return items.size();
    }

    private String getItemAt(int pos) {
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
            // On a fresh row the two child views are found once and kept in a ViewHolder tag;
            // later binds reuse them.
            convertView = View.inflate(ApplicationContext.getContext(), R.layout.item_filter_group_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.trunk = convertView.findViewById(R.id.trunk_item);
            viewHolder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String item = getItemAt(position);

        if (selected[position]) {
            viewHolder.trunk.setBackgroundResource(R.drawable.filter_select_bg);
            viewHolder.label.setTextColor(convertView.getResources().getColor(R.color.colorPrimary));
        } else {
            viewHolder.trunk.setBackgroundResource(R.drawable.filter_unselect_bg);
            viewHolder.label.setTextColor(convertView.getResources().getColor(R.color.sub_title_color));
        }

        // The listener captures this position, so it is replaced on every bind to stay correct
        // when rows are recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected[position]) {
                    selected[position] = true;
                } else {
                    selected[position] = false;
                }
                // Changing only the array does not repaint anything; this call makes the list
                // re-run getView for its rows.
                notifyDataSetChanged();
            }
        });

        viewHolder.label.setText(item);
        return convertView;
    }

    static final class ViewHolder {
        View trunk;
        TextView label;
    }

}
