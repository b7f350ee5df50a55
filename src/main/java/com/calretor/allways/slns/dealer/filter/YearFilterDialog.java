/*
 * Builds a full-screen grid of years and reports the chosen ones over EventBus. Without list mode
 * it expands the inclusive MIN–MAX range held in filter; otherwise it copies yearList. Entries
 * whose label starts with any of selectedYears are pre-marked in the adapter's selected array,
 * which confirm later reads back. The dialog is registered on the bus only between onCreateView
 * and onDestroyView. Its own subscriber listens on the same tag it posts to, so any post on that
 * tag closes it.
 */
package com.calretor.allways.slns.dealer.filter;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.event.YearSelectEvent;
import com.calretor.allways.slns.dealer.filter.adapter.YearAdapter;
import com.calretor.allways.slns.dealer.model.filter.FilterBaseDto;
import com.calretor.allways.slns.dealer.model.filter.YearDto;
import com.calretor.allways.slns.dealer.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Full-screen year picker. The caller sets filter, or yearList with fromYearList, along with
 * singleSelect and selectedYears before the view is created. The chosen years are sent out as a
 * YearSelectEvent.
 */
public final class YearFilterDialog extends DialogFragment {

    /**
     * 年限
     */
    ArrayList<YearDto> years = new ArrayList<>();

    /**
     * Source of the grid only when fromYearList is true or filter is null; its entries are copied
     * into years, not shared.
     */
    public List<YearDto> yearList = new ArrayList<>();

    YearAdapter adapter;

    FilterBaseDto filter;

    String yearFilter;

    private GridView yearGrid;

    private ImageView leftArrow;

    private ImageView confirmButton;

    private View confirmView;

    /**
     * Passed straight to YearAdapter when the adapter is built.
     */
    public boolean singleSelect;

    /**
     * Picks yearList as the source, is copied to adapter.pendingSelect, and makes a confirm with
     * nothing selected close without posting.
     */
    public boolean fromYearList;

    public String yearValue;

    /**
     * Prefixes, not exact matches: "2015" marks the entry labelled "2015年".
     */
    String[] selectedYears;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView; yearSelect only receives events while
        // registered.
        EventBus.getDefault().register(this);
        DialogUtils.fitToScreen(getDialog());

        View v = inflater.inflate(R.layout.activity_year_filter, null);
        yearGrid = (GridView) v.findViewById(R.id.year_list);
        leftArrow = (ImageView) v.findViewById(R.id.iv_arrow_left);
        confirmButton = (ImageView) v.findViewById(R.id.img_confirm);
        confirmView = v.findViewById(R.id.year_confirm);

        // A dialog the system recreates has lost filter; like the colour and brand pickers it
        // then shows an empty grid.
        if (!fromYearList && filter != null) {
            // Integer.parseInt throws NumberFormatException unless both bounds are plain decimal
            // integers. MIN "2015" and MAX "2017" give three entries, "2015年" to "2017年", with ids
            // "2015" to "2017". If min is greater than max, the grid is empty.
            int min = Integer.parseInt(filter.getMINYear());
            int max = Integer.parseInt(filter.getMAXYear());

            for (; min <= max; min++) {
                YearDto y = new YearDto();
                y.setYear(min + "年");
                y.setId(String.valueOf(min));
                years.add(y);
            }
        } else {

            years.addAll(yearList);
        }
        adapter = new YearAdapter(years, singleSelect);
        // This is the adapter's own array, so the writes below change adapter state directly; the
        // assignment at 114 stores the same reference back.
        boolean[] selected = adapter.selected;
        if (selectedYears != null) {
            for (int i = 0; i < years.size(); i++) {
                for (int s = 0; s < selectedYears.length; s++) {
                    // Each year is tested against every prefix, and any match marks it. A short
                    // prefix such as "201" marks every year from 2010 to 2019.
                    if (years.get(i).getYear().startsWith(selectedYears[s])) {
                        selected[i] = true;
                    }
                }
            }
            adapter.selected = selected;
            adapter.notifyDataSetChanged();

        }
        adapter.pendingSelect = fromYearList;
        yearGrid.setAdapter(adapter);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<YearDto> items = adapter.items;
                boolean[] selected = adapter.selected;
                ArrayList<YearDto> yearDtos = new ArrayList<>();
                boolean isSelect = false;
                // Walks selected in grid order, so yearDtos keeps the grid's order. items and
                // selected must have the same length.
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]) {
                        isSelect = true;
                        YearDto yearDto = items.get(i);
                        yearDtos.add(yearDto);
                    }
                }
                // Outside list mode, an empty selection still posts an event carrying an empty
                // list.
                if (fromYearList && !isSelect) {
                    YearFilterDialog.this.dismiss();
                } else {
                    // This dialog's own yearSelect also receives this post and calls dismiss, so
                    // dismiss runs twice on this path.
                    EventBus.getDefault().post(new YearSelectEvent(yearDtos), "com.dealer.year.select");
                    YearFilterDialog.this.dismiss();
                }

            }
        });
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YearFilterDialog.this.dismiss();
            }
        });
        return v;
    }

    /**
     * 年份选择后关闭
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "com.dealer.year.select")
    final void yearSelect(YearSelectEvent event) {
        // Runs on the main thread for every YearSelectEvent posted with this tag by any sender
        // while the dialog is registered.
        YearFilterDialog.this.dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
