/*
 * Feeds an ExpandableListView whose groups are alphabet headers, each holding a list of
 * first-level brands. Group rows show only the header name. Child rows show the brand icon and
 * name, and a tap on the row's container passes the tapped BrandFirstDto to listener. Ids are
 * plain positions and are declared unstable, so the list rebinds by position after every change.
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
import com.calretor.allways.slns.dealer.filter.brand.BrandFirstCallback;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.filter.BrandAlphabetDto;
import com.calretor.allways.slns.dealer.model.filter.BrandFirstDto;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级菜单（key-value）
 */
public final class BrandAlphabetAdapter extends BaseExpandableListAdapter {

    private List<BrandAlphabetDto> groups;

    private LayoutInflater inflater;

    /**
     * May stay null; child taps are then ignored.
     */
    public BrandFirstCallback listener;

    /**
     * A null list becomes an empty one. A non-null list is kept by reference, so later changes to
     * it show after notifyDataSetChanged.
     */
    public BrandAlphabetAdapter(List<BrandAlphabetDto> groups, Context context) {
        if (groups == null) {
            this.groups = new ArrayList<>();
        } else {
            this.groups = groups;
        }

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getList() must return a list; a null one throws here and in getChild.
        return this.groups.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so the first child of each group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        AlphabetHolder holder;


        // The view holder is kept in the row's tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new AlphabetHolder();
            convertView = this.inflater.inflate(
                    R.layout.item_band_group_layout, null);
            holder.alphabet = (TextView) convertView.findViewById(R.id.alphabet);
            convertView.setTag(holder);
        } else {
            holder = (AlphabetHolder) convertView
                    .getTag();
        }
        // Guards against a position past the end of groups. The row then keeps the text it had
        // before.
        if (groupPosition < groups.size()) {
            BrandAlphabetDto groupElement = this.groups.get(groupPosition);
            holder.alphabet.setText(groupElement.getName());
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        BrandHolder holder;

        if (convertView == null) {
            holder = new BrandHolder();
            convertView = this.inflater.inflate(
                    R.layout.item_band_base_layout, null);
            holder.container = convertView.findViewById(R.id.container);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.brandName = (TextView) convertView.findViewById(R.id.brand_name);
            convertView.setTag(holder);
        } else {
            holder = (BrandHolder) convertView
                    .getTag();
        }

        // A new listener is set on every bind so a recycled row reports its current position. The
        // item is looked up at click time, so a list changed between bind and click can give
        // another item or an IndexOutOfBoundsException.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBrandFirstSelected(
                            groups.get(groupPosition).getList().get(childPosition));
                }
            }
        });

        // Both indexes are checked, so a stale position leaves the row's previous icon and text
        // instead of throwing.
        if (groupPosition < groups.size()
                && childPosition < groups.get(groupPosition).getList().size()) {
            BrandFirstDto item = groups.get(groupPosition).getList().get(childPosition);

            // The same drawable serves as placeholder and error image.
            ImageLoader.loadImage(item.getUrl(), holder.icon,
                    R.mipmap.brand_default, R.mipmap.brand_default);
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
     * Judged on the group list alone, so groups with no children still make the adapter non-empty.
     */
    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(this.groups);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Combined ids are just the child position, so they are not unique across groups.
        return childId;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return groupId;
    }

    final class AlphabetHolder {
        TextView alphabet;
    }

    final class BrandHolder {

        View container;

        ImageView icon;

        TextView brandName;
    }
}
