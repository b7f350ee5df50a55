/*
 * Lists lock statuses as text cells that toggle on tap, with any number selected at once. The
 * public selected array, parallel to statuses, holds the choice for the caller to read. A selected
 * cell gets the highlight background and primary text colour; an unselected one gets the plain
 * background and sub-title colour.
 */
package com.calretor.allways.slns.dealer.filter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.filter.LockStatusDto;

import java.util.ArrayList;

/**
 * 锁定状态
 */
public final class LockStatusAdapter extends BaseAdapter {

    public ArrayList<LockStatusDto> statuses;

    /**
     * Sized once in the constructor, so statuses must keep that length. Every entry starts false.
     */
    public boolean[] selected;

    public LockStatusAdapter(ArrayList<LockStatusDto> statuses) {
        this.statuses = statuses;
        this.selected = new boolean[this.statuses.size()];
    }

    @Override
    public int getCount() {
        return this.statuses.size();
    }

    private LockStatusDto statusAt(int i) {
        return this.statuses.get(i);
    }

    @Override
    public Object getItem(int i) {
        return statusAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        StatusHolder statusHolder;
        if (convertView == null) {
            // Inflated with the application context; colours come from the row's own resources.
            convertView = View.inflate(ApplicationContext.getContext(),
                    R.layout.item_filter_group_layout, null);

            statusHolder = new StatusHolder();
            statusHolder.container = convertView.findViewById(R.id.trunk_item);
            statusHolder.label = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(statusHolder);
        } else {
            statusHolder = (StatusHolder) convertView.getTag();
        }

        LockStatusDto item = statusAt(position);
        // Both branches set the background and text colour, so a recycled cell never keeps the
        // previous row's highlight.
        if (selected[position]) {
            statusHolder.container.setBackgroundResource(R.drawable.filter_select_bg);
            statusHolder.label.setTextColor(
                    convertView.getResources().getColor(R.color.colorPrimary));
        } else {
            statusHolder.container.setBackgroundResource(R.drawable.filter_unselect_bg);
            statusHolder.label.setTextColor(
                    convertView.getResources().getColor(R.color.sub_title_color));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain toggle with no effect on other cells. Tap cell 0 and then cell 2, and both
                // end selected.
                if (!selected[position]) {
                    selected[position] = true;
                } else {
                    selected[position] = false;
                }
                // Without this repaint the cell would not change colour until the next rebind.
                notifyDataSetChanged();
            }
        });
        statusHolder.label.setText(item.getStatus());

        return convertView;
    }

    static final class StatusHolder {

        View container;

        TextView label;

    }
}
