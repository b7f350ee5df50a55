/*
 * Keeps the rows for a ListView adapter and answers count, item and id lookups from that list. A
 * null or empty list counts as zero rows. setDataList swaps the list and tells the view to redraw,
 * and subclasses draw the rows.
 */
package com.calretor.allways.slns.dealer.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calretor.allways.slns.dealer.utils.CollectionUtils;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> dataList;
    protected int pageSize;

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setDataList(List<T> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        // A null or empty list gives null instead of throwing, but an index past the end of a
        // non-empty list still throws.
        return CollectionUtils.isEmpty(dataList) ? null : dataList.get(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(dataList) ? 0 : dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
