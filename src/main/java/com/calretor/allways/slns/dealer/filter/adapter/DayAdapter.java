/*
 * Binds one month of a calendar grid. days holds each cell's text, with empty strings for blank
 * cells. Each bind sets the cell's enabled state and alpha, paints the day held in eventTime on a
 * red background, and shows a mark on the selected cell. A tap on a non-empty day first asks
 * listener whether that day may be picked. If it may, the selection moves to that one cell, the
 * grid repaints, and only then does listener hear of the pick.
 */
package com.calretor.allways.slns.dealer.filter.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.event.EventTime;
import com.calretor.allways.slns.dealer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 天
 */
public final class DayAdapter extends BaseAdapter {

    private ArrayList<String> days;

    private Context context;

    private int month;

    private int year;

    /**
     * One flag per entry of days, sized in the constructor. Taps keep at most one flag set.
     */
    public boolean[] selected;

    private EventTime eventTime;

    /**
     * While null, every tap is ignored, because the click handler returns early.
     */
    public DaySelectListener listener;

    /**
     * 当前号
     */
    private int currentDay;

    /**
     * 当前月
     */
    private int currentMonth;

    /**
     * 当前年
     */
    private int currentYear;

    public interface DaySelectListener {
        /**
         * 是否可选
         */
        boolean isSelectable(int day);

        /**
         * 日期选择
         */
        void onDaySelected(int day);
    }

    public DayAdapter(ArrayList<String> days, Context context, int month,
                      int year, EventTime eventTime) {
        this.context = context;
        this.days = days;
        this.month = month;
        this.year = year;
        this.eventTime = eventTime;

        selected = new boolean[this.days.size()];

        // Today is read once here, so the current-date comparisons stay fixed for the adapter's
        // whole life.
        Calendar calendar = Calendar.getInstance();
        this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. The month passed in must use
        // the same 1-based numbering for the comparisons below to line up.
        this.currentMonth = calendar.get(Calendar.MONTH) + 1;
        this.currentYear = calendar.get(Calendar.YEAR);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        DayHolder dayHolder;
        if (convertView == null) {
            dayHolder = new DayHolder();
            convertView = View.inflate(context, R.layout.layout_item, null);
            dayHolder.text = (TextView) convertView.findViewById(R.id.text);
            dayHolder.selectMark = (ImageView) convertView.findViewById(R.id.select);
            dayHolder.textColors = dayHolder.text.getTextColors();
            convertView.setTag(dayHolder);
        } else {
            dayHolder = (DayHolder) convertView.getTag();
        }

        if (TextUtils.isEmpty(days.get(position))) {

        }
        dayHolder.text.setEnabled(true);
        // True only for the current year and a month up to the current one. Every branch below
        // leaves the text enabled. Each branch also resets alpha to 1.0, except the current-day
        // branch, which keeps whatever alpha the recycled view already had.
        if (this.year <= currentYear && this.year == currentYear && this.month <= currentMonth) {
            if (this.month != currentMonth) {
                dayHolder.text.setAlpha(1.0f);
                dayHolder.text.setEnabled(true);
            } else {
                if (!TextUtils.isEmpty(days.get(position))) {
                    // Integer.valueOf needs every non-empty cell to hold a decimal number, or it
                    // throws NumberFormatException.
                    if (Integer.valueOf(days.get(position)) <= this.currentDay) {
                        if (Integer.valueOf(days.get(position)) == this.currentDay) {
                            dayHolder.text.setEnabled(true);
                        } else {
                            dayHolder.text.setAlpha(1.0f);
                            dayHolder.text.setEnabled(true);
                        }
                    } else {
                        dayHolder.text.setAlpha(1.0f);
                        dayHolder.text.setEnabled(true);
                    }
                }


            }
        } else {
            dayHolder.text.setAlpha(1.0f);
            dayHolder.text.setEnabled(true);
        }

        // The isEmpty test comes first so the parse in the last condition never sees a blank cell.
        if (!TextUtils.isEmpty(days.get(position)) &&
                this.eventTime.getYear() == this.year &&
                this.eventTime.getMonth() == this.month &&
                this.eventTime.getDay() == Integer.valueOf(days.get(position))) {
            dayHolder.text.setBackgroundResource(R.drawable.calendar_red_radiu);
            dayHolder.text.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            // A recycled cell may have shown the event day.
            dayHolder.text.setBackgroundResource(0);
            // Restores the colours captured from the inflated layout at 767, not a fixed colour.
            dayHolder.text.setTextColor(dayHolder.textColors);
        }


        dayHolder.text.setText(days.get(position));

        if (selected[position]) {
            dayHolder.selectMark.setVisibility(View.VISIBLE);
        } else {
            dayHolder.selectMark.setVisibility(View.GONE);
        }

        dayHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The day is read from the cell's current text, which the latest bind set, rather
                // than from days.
                if (StringUtils.isNullOrEmpty(dayHolder.text.getText().toString())) {

                    return;
                }

                int day = Integer.valueOf(dayHolder.text.getText().toString());
                if (listener == null || !listener.isSelectable(day)) {

                    return;

                }

                if (listener != null) {
                    for (int i = 0; i < selected.length; i++) {
                        if (selected[i]) {
                            selected[i] = false;
                        }
                    }
                    // Clearing every flag first keeps the selection to one cell. The repaint is
                    // requested before onDaySelected runs.
                    selected[position] = true;
                    notifyDataSetChanged();
                    listener.onDaySelected(day);
                }

            }
        });
        return convertView;
    }

    final class DayHolder {

        TextView text;

        ImageView selectMark;

        ColorStateList textColors;

    }
}
