/*
 * Builds and shows a full-screen CalendarDialog by setting its public fields directly. It starts
 * from today, or from the order's date when an order is given, and derives the displayed year,
 * month, day and weekday. It inflates the header, fills the optional business-hours line and the
 * time-slot popup, looks up the navigation views, sizes the window to the screen and attaches one
 * listener per control before show(). The listener classes receive the dialog itself and work on
 * these same fields, so each field must be set before the dialog is shown.
 */
package com.calretor.allways.slns.dealer.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.ApplicationContext;
import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.event.EventTime;
import com.calretor.allways.slns.dealer.filter.calendar.CalendarDialog;
import com.calretor.allways.slns.dealer.filter.calendar.CancelListener;
import com.calretor.allways.slns.dealer.filter.calendar.ConfirmListener;
import com.calretor.allways.slns.dealer.filter.calendar.NextMonthListener;
import com.calretor.allways.slns.dealer.filter.calendar.NextYearListener;
import com.calretor.allways.slns.dealer.filter.calendar.PrevMonthListener;
import com.calretor.allways.slns.dealer.filter.calendar.PrevYearListener;
import com.calretor.allways.slns.dealer.filter.calendar.TimeSlotSelectListener;
import com.calretor.allways.slns.dealer.filter.calendar.TimeTextClickListener;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;

import java.util.Calendar;

public final class CalendarDialogUtils {

    static public void showCalendarDialog(Context context, boolean dismissOnSelect,
                                          MyOrderBean orderBean, boolean limitToNow) {
        // Gives the device's current date, which is used unless the order's date replaces it.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;     // Calendar.MONTH is 0-based
        // The weekday comes from the device clock, or from the order's date when that replaces
        // year, month and day below.
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        // getNow() is split on each hyphen, and the first three parts are read as year, month and
        // day. A non-numeric part makes parseInt throw.
        if (orderBean != null) {
            String dateStr = orderBean.getNow();
            String specialChars = "[-]";
            String[] time = dateStr.split(specialChars);
            if (time != null && time.length >= 3) {
                year = Integer.parseInt(time[0]);
                month = Integer.parseInt(time[1]);
                day = Integer.parseInt(time[2]);
                // Calendar months start at zero, so the one-based month from the string is reduced
                // by one here only for weekday lookup.
                calendar.set(year, month - 1, day);
                day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
            }
        }
        EventTime eventTime = new EventTime();
        eventTime.setYear(year);
        eventTime.setMonth(month);
        eventTime.setDay(day);
        eventTime.setDay_of_week(day_of_week);
        CalendarDialog dialog = new CalendarDialog(context, dismissOnSelect);
        dialog.order = orderBean;
        dialog.today = eventTime;
        dialog.type = eventTime.getType();
        // The chained assignments start both the shown month and the selected date at the same
        // values.
        dialog.selectedYear = dialog.year = eventTime.getYear();
        dialog.selectedMonth = dialog.month = eventTime.getMonth();
        dialog.selectedDay = dialog.dayOffset = eventTime.getDay();
        dialog.startWeekday = eventTime.getDay_of_week();
        dialog.headerView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.calendar_layout, null);
        if (dialog.order != null) {
            TextView businessHoursText = (TextView) dialog.headerView.findViewById(R.id.time_launch);
            String start = dialog.order.getBusinessStartTime();
            String end = dialog.order.getBusinessendtime();
            // Drops the last three characters of each time, so "08:30:00" becomes "08:30". Each
            // string needs at least three characters, or substring throws.
            start = start.substring(0, start.length() - 3);
            end = end.substring(0, end.length() - 3);
            String time = start + "-" + end;
            businessHoursText.setText("仓库运营时间:  " + time);
        }
        dialog.timeText = (TextView) dialog.headerView.findViewById(R.id.time_spinner);
        dialog.timeText.setOnClickListener(new TimeTextClickListener(dialog));
        // Time slots are computed from the starting day. If there are any, the first one is shown
        // as the default choice.
        dialog.timeSlots = dialog.getTimeSlots(dialog.dayOffset);
        dialog.timeAdapter = dialog.new TimeSlotAdapter();
        View timeView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.calendar_spinner, null);
        dialog.timeList = (ListView) timeView.findViewById(R.id.calendar_spinner_list);
        dialog.timeList.setAdapter(dialog.timeAdapter);
        if (!CollectionUtils.isEmpty(dialog.timeSlots)) {
            dialog.timeText.setText(dialog.timeSlots.get(0));
        }
        dialog.timeSlotListener = new TimeSlotSelectListener(dialog);
        // The time-list popup uses fixed dimension resources for its size and is focusable, like
        // the filter popup in the search screen.
        dialog.timePopup = new PopupWindow(timeView, dialog.getContext().getResources().getDimensionPixelSize(R.dimen.calendar_time_width),
                dialog.getContext().getResources().getDimensionPixelSize(R.dimen.calendar_time_height));
        dialog.timePopup.setBackgroundDrawable(dialog.getContext().getResources().getDrawable(R.drawable.transparent_bg));
        dialog.timePopup.setAnimationStyle(R.style.CalendarAnimStyle);
        dialog.timePopup.setOutsideTouchable(false);
        dialog.timePopup.setFocusable(true);
        dialog.timePopup.update();
        View timeViewContainer = dialog.headerView.findViewById(R.id.time_container);
        // Only dismissOnSelect dialogs show the time picker and get a confirm listener; otherwise
        // the time row is hidden and the confirm view gets no listener.
        if (dialog.dismissOnSelect) {
            timeViewContainer.setVisibility(View.VISIBLE);
            dialog.headerView.findViewById(R.id.calendar_confirm).setOnClickListener(
                    new ConfirmListener(dialog));
        } else {
            timeViewContainer.setVisibility(View.GONE);
        }
        dialog.dayGrid = (GridView) dialog.headerView.findViewById(R.id.grid);
        dialog.monthLabel = (TextView) dialog.headerView.findViewById(R.id.the_time);
        dialog.nextMonthView = (LinearLayout) dialog.headerView.findViewById(R.id.next_month);
        dialog.prevMonthView = (LinearLayout) dialog.headerView.findViewById(R.id.pre_month);
        dialog.prevYearView = (LinearLayout) dialog.headerView.findViewById(R.id.pre_year);
        dialog.nextYearView = (LinearLayout) dialog.headerView.findViewById(R.id.next_year);
        dialog.rootView = dialog.headerView.findViewById(R.id.layout_window);
        dialog.monthLabel.setText(dialog.year + "-" + dialog.month);
        // Called after monthLabel, dayGrid and the navigation views are looked up, so the day grid
        // is drawn from the initial year and month.
        dialog.refreshDays();
        // A tap on the outer layout view calls CancelListener with the dialog.
        dialog.rootView.setOnClickListener(new CancelListener(dialog));
        dialog.setContentView(dialog.headerView);
        Window dialogWindow = dialog.getWindow();
        int screenWidth = ApplicationContext.getInstance().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = ApplicationContext.getInstance().getResources().getDisplayMetrics().heightPixels;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.CalendarAnimStyle;
        // The window fills the full display width and height, with the padding removed and a 50%
        // dim behind it.
        lp.width = screenWidth;
        lp.height = screenHeight;
        lp.dimAmount = 0.5f;
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Listeners attach by field. pre_month gets PrevMonthListener and next_month gets
        // NextMonthListener. pre_year gets PrevYearListener and next_year gets NextYearListener.
        dialog.prevMonthView.setOnClickListener(new PrevMonthListener(dialog));
        dialog.nextMonthView.setOnClickListener(new NextMonthListener(dialog));
        dialog.prevYearView.setOnClickListener(new PrevYearListener(dialog));
        dialog.nextYearView.setOnClickListener(new NextYearListener(dialog));
        dialog.limitToNow = limitToNow;
        dialog.show();
    }

}
