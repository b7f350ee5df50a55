/*
 * Lists plain strings as text cells that toggle on tap, with several selectable at once. The
 * public selected array runs parallel to items and holds the choice for the caller to read. Both
 * styling branches set the background and text colour, so recycled cells show only their own
 * state.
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
 * key类型
 */
public final class StringFilterAdapter extends BaseAdapter {

    /**
     * Kept by reference. selected is sized from its length at construction, so the list must not
     * grow or shrink afterwards.
     */
    ArrayList<String> items;

    public boolean[] selected;

    public StringFilterAdapter(ArrayList<String> items) {
        this.items = items;
        this.selected = new boolean[this.items.size()];
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    private String itemAt(int i) {
        return this.items.get(i);
    }

    @Override
    public Object getItem(int i) {
        return itemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        FilterHolder filterHolder;

        if (convertView == null) {
            // Inflated with the application context, using the same row layout as the lock-status
            // list.
            convertView = View.inflate(ApplicationContext.getContext(),
                    R.layout.item_filter_group_layout, null);
            filterHolder = new FilterHolder();
            filterHolder.container = convertView.findViewById(R.id.trunk_item);
            filterHolder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(filterHolder);
        } else {
            filterHolder = (FilterHolder) convertView.getTag();
        }

        String item = itemAt(position);
        if (selected[position]) {
            filterHolder.container.setBackgroundResource(R.drawable.filter_select_bg);
            filterHolder.label.setTextColor(
                    convertView.getResources().getColor(R.color.colorPrimary));
        } else {
            filterHolder.container.setBackgroundResource(R.drawable.filter_unselect_bg);
            filterHolder.label.setTextColor(
                    convertView.getResources().getColor(R.color.sub_title_color));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips only this cell. Two taps on cell 3 leave it unselected, and other cells
                // keep their state.
                if (!selected[position]) {
                    selected[position] = true;
                } else {
                    selected[position] = false;
                }
                // Repaints so the tapped cell shows its new colours at once.
                notifyDataSetChanged();
            }
        });
        filterHolder.label.setText(item);

        return convertView;
    }

    static final class FilterHolder {

        View container;

        TextView label;

    }
}
