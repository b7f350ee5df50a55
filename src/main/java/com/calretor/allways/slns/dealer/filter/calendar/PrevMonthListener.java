/*
 * Steps a CalendarDialog back one month, then recomputes startWeekday, updates the label and
 * rebuilds the grid through refreshDays. Month 1 of 2025 wraps to month 12 of 2024, and a
 * resulting January is computed as month 13 of the year before.
 */
package com.calretor.allways.slns.dealer.filter.calendar;

import android.view.View;

public final class PrevMonthListener implements View.OnClickListener {
	final CalendarDialog dialog;
	
	public PrevMonthListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.month--;
		if (dialog.month <= 0) {
			dialog.year--;
			dialog.month = 12;
		}
		// 基姆拉尔森公式计算星期，1、2月按上一年的13、14月计算
		if(dialog.month == 1 ) 
			dialog .startWeekday = ((dialog .dayOffset + 2 * 13 + 3*((13 + 1))/5 + (dialog .year - 1)+ (dialog .year - 1) / 4 - (dialog .year - 1) / 100 + (dialog .year - 1) / 400) %7) + 2;
		else if(dialog .month == 2 ) 
			dialog .startWeekday = ((dialog .dayOffset +2 * 14 + 3*((14 + 1))/5 + (dialog .year - 1)+ (dialog .year - 1) / 4 - (dialog .year - 1) / 100 + (dialog .year - 1) / 400) %7) + 2;
		else 
			dialog .startWeekday =((dialog .dayOffset + 2 * (dialog .month) + 3*((dialog .month + 1))/5 + dialog .year + dialog .year / 4 - dialog .year / 100 + dialog .year / 400) %7) + 2;
		// Same 1-to-7 weekday mapping as the day callback, with dayOffset in the day term.
		// refreshDays later subtracts dayOffset % 7 from this value.
		if(dialog .startWeekday > 7)
			dialog .startWeekday = 1;
		dialog .monthLabel.setText(dialog .year + "-" + dialog .month);
		dialog.refreshDays();
	}
}
