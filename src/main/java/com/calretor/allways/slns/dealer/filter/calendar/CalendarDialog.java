/*
 * A month-grid date picker dialog that, when an order is attached, also offers time slots for the
 * picked day. Navigation listeners change year and month, set startWeekday and call refreshDays.
 * refreshDays rebuilds dayLabels and a new DayAdapter, whose callback records the picked day into
 * selectedYear, selectedMonth, selectedDay and selectedTime. With an order, picking a day reloads
 * timeSlots through getTimeSlots, TimeSlotSelectListener stores the chosen index, and
 * ConfirmListener posts selectedTime on the EventBus tag com.dealer.color.select. When
 * dismissOnSelect is false, the day callback posts and dismisses at once instead.
 */
package com.calretor.allways.slns.dealer.filter.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.event.EventTime;
import com.calretor.allways.slns.dealer.filter.adapter.DayAdapter;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;
import com.calretor.allways.slns.dealer.utils.CollectionUtils;
import com.calretor.allways.slns.dealer.utils.DateUtils;
import com.calretor.allways.slns.dealer.utils.StringUtils;
import com.calretor.allways.slns.dealer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

/**
 * 一个日历Dialog
 */
public final class CalendarDialog extends Dialog {
	public GridView dayGrid;
	public TextView monthLabel;
	public int type;
	public LinearLayout prevMonthView;
	public LinearLayout nextMonthView;
	public View headerView = null;	
	/**
	 * Grid cells in order: empty strings for leading blank cells, then "1" up to the month's
	 * length. Indexes here are the grid positions handed to DayAdapter.
	 */
	ArrayList<String> dayLabels = new ArrayList<String>();
	/** 为true时选中日期后不立即关闭，需点击确认（默认true） */
	public boolean dismissOnSelect = true;
	/**选中时间段的回调**/
	public OnTimeSlotSelectedListener timeSlotListener;
	public LinearLayout nextYearView;
	/**
	 * Every instance uses the DialogNoTitleStyle theme, since the public constructor chains here.
	 */
	private CalendarDialog(Context context) {
		super(context, R.style.DialogNoTitleStyle);
	}

	public CalendarDialog(Context context, boolean dismissOnSelect) {
		this(context);
		this.dismissOnSelect = dismissOnSelect;
	}
	
	/** 当前日期 */
	public EventTime today ;
	/** 当前年 */
	public int year;
	/** 当前月 */
	public int month;
	/** 偏移量 */
	public int dayOffset;
	
	/** 选中的时间 */
	EventTime selectedTime;
	
	public View rootView;
	
	/**
	 * Index into timeSlots, chosen by TimeSlotSelectListener and read by ConfirmListener. Starting
	 * at 0 means the first slot is used if none is picked.
	 */
	int selectedTimeIndex = 0;
	
	/**
	 * When non-null, the dialog works in order mode: today is pre-marked, days before now can be
	 * refused, and picking a day loads time slots.
	 */
	public MyOrderBean order;
	
	public int selectedYear;
	public int selectedMonth;
	public int selectedDay;
	public LinearLayout prevYearView;
	/**
	 * 为true时，早于当前时间的日期不可选
	 */
	public boolean limitToNow;
	public TextView timeText;
	public PopupWindow timePopup;
	public List<String> timeSlots;
	public TimeSlotAdapter timeAdapter;
	public ListView timeList;
	DayAdapter dayAdapter;

	/** 该日期是否早于当前时间而不可选 */
	private boolean isBeforeNow(int day) {
		String date = year + "-" + month + "-" + day;
		// This is false whenever limitToNow is false, so order is only read when the limit is on.
		// The date is unpadded, e.g. 2024-3-5, and DateUtils compares it to order.getNow().
		return limitToNow && !DateUtils.isOnOrAfter(date, order.getNow());
	}

	/**
	 * Must run after year, month, today and startWeekday are set. It counts startWeekday down to 0
	 * or -7, so each caller sets it again first.
	 */
	public final void refreshDays() {
		dayLabels.clear();
		int lastDaysOfMonth = 0;
		int preDaysOfMonth = 0; // 当前一个月的总天数

		// startWeekday minus dayOffset % 7 gives the leading blanks. A value of 1 to 6 adds that
		// many, 0 or 7 adds none, and a negative value n adds 7 + n, e.g. -2 gives 5 blanks.
		int j = dayOffset % 7;
		while (j > 0) {
			j--;
			startWeekday--;
		}
		if (startWeekday < 0) {
			while (startWeekday > -7) {
				startWeekday--;
				dayLabels.add("");
			}
		} else if (startWeekday != 7) {
			while (startWeekday > 0) {
				startWeekday--;
				dayLabels.add("");
			}
		}
		
		// Months outside 1 to 12 fall to 30 days, and February gets 29 when year is divisible by
		// 4.
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:

			lastDaysOfMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
		default:

			lastDaysOfMonth = 30;
			break;
		case 2:
			if (year % 4 == 0) {
				lastDaysOfMonth = 29;
			} else {
				lastDaysOfMonth = 28;
			}

		}

		preDaysOfMonth = lastDaysOfMonth;
		for (int i = 1; i <= preDaysOfMonth; i++) {
			dayLabels.add(String.valueOf(i));
		}

		// Finds the grid index of today's date so that order mode can mark it selected. It stays
		// -1 when the shown month is not today's.
		int setPosition = -1;
		for(int i = 0 ; i < dayLabels.size(); i++) {
			if(!StringUtils.isNullOrEmpty(dayLabels.get(i))) {
				if(today .getYear() == year 
						&& today.getMonth() == month
						&& today.getDay() == Integer.valueOf(dayLabels.get(i))) {				
					setPosition = i;					
					break;
				}
			}
		}
		dayAdapter = new DayAdapter(dayLabels, getContext(), month,year,today);
		if(order != null) {
			boolean[] selected = new boolean[dayLabels.size()];
			if(setPosition >= 0) {
				selected[setPosition] = true;
			}
			dayAdapter.selected = selected;
		}		
		dayGrid.setAdapter(dayAdapter);
		dayAdapter.listener = new DayAdapter.DaySelectListener() {

			@Override
			public boolean isSelectable(int day) {
				boolean selectable = true;
				// Refuses days before now only in order mode, showing a toast.
				if (order != null && isBeforeNow(day)) {
					ToastUtils.showToast(getContext(), "\u4e0d\u80fd\u65e9\u4e8e\u5f53\u524d\u65f6\u95f4");
					selectable = false;
				}
				return selectable;
			}
			
			@Override
			public void onDaySelected(int day) {
				selectedYear = year ;
				selectedMonth = month;
				selectedDay = day;
				selectedTime = new EventTime();
				selectedTime.setYear(selectedYear);
				selectedTime.setMonth(selectedMonth);
				selectedTime.setDay(selectedDay);
				selectedTime.setType(type);
				// 基姆拉尔森公式计算星期，1、2月按上一年的13、14月计算
				int weekDay = ((day + 2 * month + 3*((month + 1))/5 + year+ year / 4 - year / 100 + year / 400) %7) + 2;
				if(month == 1 )
					weekDay = ((day + 2 * 13 + 3*((13 + 1))/5 + (year - 1)+ (year - 1) / 4 - (year - 1) / 100 + (year - 1) / 400) %7) + 2;
				else if(month == 2 )
					weekDay = ((day + 2 * 14 + 3*((14 + 1))/5 + (year - 1)+ (year - 1) / 4 - (year - 1) / 100 + (year - 1) / 400) %7) + 2;
				if(weekDay > 7)
					weekDay = 1;
				selectedTime.setDay_of_week(weekDay);
				//选即时需要获取当前的时间段
				if(order != null) {
					// TimeSlotAdapter reads the timeSlots field on every call, so reassigning it
					// and notifying refreshes the popup list.
					timeSlots = getTimeSlots(day);
					
					if(!CollectionUtils.isEmpty(timeSlots)) {
						timeText.setText(timeSlots.get(0));
					}
					timeAdapter.notifyDataSetChanged();
				}
				// With dismissOnSelect false the pick is final. It is posted on the same tag
				// ConfirmListener uses, with no time slot set.
				if(!dismissOnSelect) {
					EventBus.getDefault().post(selectedTime, "com.dealer.color.select");
					dismiss();
				}
			}
		};
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public int startWeekday;
	

	
	final class ViewHolder {
		TextView label;
	}
	
	public final class TimeSlotAdapter extends BaseAdapter {
		@Override
		public Object getItem(int position) {
			return timeSlots.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getCount() {
			return timeSlots.size();
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_calendar, null);
				holder.label = (TextView) convertView.findViewById(R.id.label);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener is reattached on every bind, so a recycled row reports its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(timeSlotListener != null)
						timeSlotListener.onTimeSlotSelected(position);
				}
			});
			holder.label.setText(timeSlots.get(position));
			return convertView;
		}
	}
	
	/**
	 *  返回某一天可选的时间段 <br>
	 *  未设置订单时返回全部时间段 <br>
	 *  当天且为次日订单时返回空<br>
	 *  当天或明天返回订单中的时间段，其余返回全部时间段<br>
	 * @param day
	 * @return
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final List<String> getTimeSlots(int day){
		boolean isToday = false;
		List<String> slots;
		if (order == null) {
			slots = Arrays.asList(getContext().getResources().getStringArray(R.array.time_array));
		} else {
			// Zero-pads to yyyy-MM-dd so the date can be compared to order.getNow() with equals.
			String monthText = String.valueOf(month);
			String dayText = String.valueOf(day);
			if (monthText.length() == 1) {
				monthText = "0" + monthText;
			}
			if (dayText.length() == 1) {
				dayText = "0" + dayText;
			}
			String date = year + "-" + monthText + "-" + dayText;
			// The day before the picked one, as yyyy-MM-dd: the pick is tomorrow when that is now.
			String dayBefore = String.format(Locale.US, "%tF", new GregorianCalendar(year, month - 1, day - 1));
			boolean isTomorrow;
			if (order.getNow().equals(date)) {
				isTomorrow = false;
				isToday = true;
			} else {
				isTomorrow = order.getNow().equals(dayBefore);
			}
			// A same-day pick on a next-day order gets an empty list, and the time label is set to
			// a fixed message.
			if (isToday && order.isNextDay()) {
				if (timeText != null) {
					timeText.setText("\u65e0\u53ef\u9009\u65f6\u95f4");
				}
				slots = new ArrayList<String>();
			} else {
				List<String> rowTimes = new ArrayList<String>();
				List beans;
				if (isToday) {
					beans = order.getToday();
				} else {
					if (!isTomorrow) {
						// Days other than today and tomorrow return the full resource list
						// directly.
						return Arrays.asList(getContext().getResources().getStringArray(R.array.time_array));
					}
					beans = order.getTomorrow();
				}
				if (beans != null) {
					// Today's and tomorrow's rows are separate types with the same field.
					for (Object bean : beans) {
						rowTimes.add(bean instanceof MyOrderBean.TomorrowBean ? ((MyOrderBean.TomorrowBean) bean).getRowTimes()
								: ((MyOrderBean.TodayBean) bean).getRowTimes());
					}
				}
				slots = DateUtils.toRangePairs(rowTimes);
			}
		}
		return slots;
	}
	
	/**
	 * 点击时间段的回调
	 */
	public interface OnTimeSlotSelectedListener{
		public void onTimeSlotSelected(int position);
	}
}
