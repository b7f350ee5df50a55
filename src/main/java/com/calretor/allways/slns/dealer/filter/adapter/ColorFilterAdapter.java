/*
 * Shows vehicle colours as tappable cells, each with an icon and a name. The public selected
 * array, parallel to colors, records which cells are chosen and is read by the caller. Taps are
 * handled per cell. In single-select mode every flag is cleared before the tapped one is toggled;
 * otherwise only the tapped one flips. Each tap repaints the grid.
 */
package com.calretor.allways.slns.dealer.filter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.filter.ColorDto;

import java.util.ArrayList;

/**
 * 车辆颜色
 */
public final class ColorFilterAdapter extends BaseAdapter {

    public ArrayList<ColorDto> colors;

    /**
     * Sized once in the constructor, so colors must keep that length while the adapter is in use.
     */
    public boolean[] selected;

    /**
     * The initial true is always overwritten by the constructor argument.
     */
    boolean singleSelect = true;

    public ColorFilterAdapter(ArrayList<ColorDto> colors, boolean singleSelect) {
        this.colors = colors;
        this.selected = new boolean[this.colors.size()];
        this.singleSelect = singleSelect;
    }

    @Override
    public int getCount() {
        return this.colors.size();
    }

    private ColorDto colorAt(int i) {
        return this.colors.get(i);
    }

    @Override
    public Object getItem(int i) {
        return colorAt(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ColorHolder colorHolder;

        if (convertView == null) {
            // Inflated with the application context; colours are read from the row's own
            // resources.
            convertView = View.inflate(ApplicationContext.getContext(),
                    R.layout.filter_color_item, null);

            colorHolder = new ColorHolder();
            colorHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
            colorHolder.container = convertView.findViewById(R.id.color_item);
            colorHolder.name = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(colorHolder);

        } else {
            colorHolder = (ColorHolder) convertView.getTag();
        }

        ColorDto color = colorAt(position);

        if (selected[position]) {
            colorHolder.container.setBackgroundResource(R.drawable.filter_select_bg);
            colorHolder.name.setTextColor(
                    convertView.getResources().getColor(R.color.colorPrimary));
        } else {
            colorHolder.container.setBackgroundResource(R.drawable.filter_unselect_bg);
            colorHolder.name.setTextColor(convertView
                    .getResources().getColor(R.color.sub_title_color));
        }
        // Set on every bind, so a recycled cell's icon is visible again whatever it was before.
        colorHolder.icon.setVisibility(View.VISIBLE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In single mode this clears every flag, including the tapped one. Trace: cell 2
                // is selected and cell 2 is tapped. The loop clears it, then the test below sees
                // false and sets it back to true. So a tap in single mode never empties the
                // selection.
                for (int i = 0; i < colors.size(); i++) {
                    if (singleSelect) {
                        if (selected[i]) {
                            selected[i] = false;
                        }
                    }
                }

                // In multi mode this plain toggle is the only change: tap cell 1 twice and it ends
                // unselected.
                if (!selected[position]) {
                    selected[position] = true;
                } else {
                    selected[position] = false;
                }

                notifyDataSetChanged();
            }
        });
        ImageLoader.loadImage(color.getColorUrl(), colorHolder.icon);
        colorHolder.name.setText(color.getColorName());

        return convertView;
    }

    static final class ColorHolder {

        View container;

        ImageView icon;

        TextView name;

    }
}
