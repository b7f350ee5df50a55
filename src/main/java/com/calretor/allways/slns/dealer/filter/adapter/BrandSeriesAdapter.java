/*
 * Feeds an ExpandableListView with two levels. Group rows are car series, showing the series icon
 * and name. Child rows show only a name, and a tap on the row's container passes both the owning
 * series and the tapped BrandBaseDto to listener. As in the first-level adapter, ids are raw
 * positions and the adapter declares them unstable.
 */
package com.calretor.allways.slns.dealer.filter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.filter.brand.BrandSeriesCallback;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.filter.BrandBaseDto;
import com.calretor.allways.slns.dealer.model.filter.BrandSeriesDto;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级菜单（key-value）
 */
public final class BrandSeriesAdapter extends BaseExpandableListAdapter {

    private List<BrandSeriesDto> seriesList;

    private LayoutInflater inflater;

    /**
     * May stay null; child taps are then ignored.
     */
    public BrandSeriesCallback listener;

    /**
     * A null list becomes an empty one. A non-null list is kept by reference, so later changes to
     * it show after notifyDataSetChanged.
     */
    public BrandSeriesAdapter(Context context, List<BrandSeriesDto> seriesList) {
        if (seriesList == null) {
            this.seriesList = new ArrayList<>();
        } else {
            this.seriesList = seriesList;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return this.seriesList.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Each series' getList() must return a list; a null one throws here and in getChild.
        return this.seriesList.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.seriesList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.seriesList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each series, so the first child of every group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        SeriesHolder holder;


        // Group rows reuse the brand row layout but bind only its icon and name. The container
        // view is not looked up, so group rows get no click listener here.
        if (convertView == null) {
            holder = new SeriesHolder();
            convertView = this.inflater.inflate(
                    R.layout.item_band_base_layout, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.brandName = (TextView) convertView.findViewById(R.id.brand_name);
            convertView.setTag(holder);
        } else {
            holder = (SeriesHolder) convertView
                    .getTag();
        }
        // A stale group position leaves the recycled row's previous icon and name.
        if (groupPosition < seriesList.size()) {
            BrandSeriesDto groupElement = this.seriesList.get(groupPosition);
            // The series default drawable is used as both placeholder and error image.
            ImageLoader.loadImage(groupElement.getUrl(), holder.icon,
                    R.mipmap.chexi_default, R.mipmap.chexi_default);
            holder.brandName.setText(groupElement.getName());
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ThirdBrandHolder holder;

        if (convertView == null) {
            holder = new ThirdBrandHolder();
            convertView = this.inflater.inflate(
                    R.layout.item_band_third_layout, null);
            holder.container = convertView.findViewById(R.id.container);
            holder.brandName = (TextView) convertView.findViewById(R.id.brand_name);
            convertView.setTag(holder);
        } else {
            holder = (ThirdBrandHolder) convertView
                    .getTag();
        }
        // Rebinding on every bind keeps a recycled row tied to its current position. The lookup
        // happens at tap time, so the list must not shrink between bind and tap, or the lookup
        // throws.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandBaseDto item =
                        seriesList.get(groupPosition).getList().get(childPosition);
                if (listener != null) {
                    listener.onSeriesSelected(seriesList.get(groupPosition), item);
                }
            }
        });


        // Both indexes are checked before binding, so a stale position leaves the row's old text
        // instead of throwing.
        if (groupPosition < seriesList.size()
                && childPosition < seriesList.get(groupPosition).getList().size()) {
            BrandBaseDto item =
                    seriesList.get(groupPosition).getList().get(childPosition);
            holder.brandName.setText(item.getName());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }


    /**
     * Judged on the series list alone, so series without children still count as content.
     */
    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(this.seriesList);
    }

    /**
     * Not unique across groups, because only the child position is returned.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return childId;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return groupId;
    }

    final class ThirdBrandHolder {
        View container;
        TextView brandName;
    }

    final class SeriesHolder {
        ImageView icon;
        TextView brandName;
    }
}
