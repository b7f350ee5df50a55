/*
 * Confirm-button handler that finishes a CalendarDialog pick. It stamps the chosen time slot onto
 * the selected EventTime, posts it on the com.dealer.color.select tag, and dismisses on every
 * click. When no day was picked, it posts only in order mode, building the event from the dialog's
 * selectedYear, selectedMonth and selectedDay fields.
 */
package com.calretor.allways.slns.dealer.filter.calendar;

import android.view.View;

import com.calretor.allways.slns.dealer.event.EventTime;

import org.simple.eventbus.EventBus;

public final class ConfirmListener implements View.OnClickListener {
	final CalendarDialog dialog;

	public ConfirmListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		if(dialog.selectedTime != null) {
			// The slot index is bounds-checked, so an empty slot list leaves the time unset but
			// still posts the event.
			if(dialog.selectedTimeIndex >= 0 && dialog.selectedTimeIndex < dialog.timeSlots.size()) {
				dialog.selectedTime.setTimeSlide(dialog.timeSlots.get(dialog.selectedTimeIndex));
				dialog.timeText.setText(dialog.selectedTime.getTimeSlide());
			}

			EventBus.getDefault().post(dialog.selectedTime,"com.dealer.color.select");
		}else if(dialog.order != null) {
			dialog.selectedTime = new EventTime();
			dialog.selectedTime.setYear(dialog.selectedYear);
			dialog.selectedTime.setMonth(dialog.selectedMonth);
			dialog.selectedTime.setDay(dialog.selectedDay);
			dialog.selectedTime.setType(dialog.type);

			if(dialog.selectedTimeIndex >= 0 && dialog.selectedTimeIndex < dialog.timeSlots.size()) {
				dialog.selectedTime.setTimeSlide(dialog.timeSlots.get(dialog.selectedTimeIndex));
				dialog.timeText.setText(dialog.selectedTime.getTimeSlide());
			}
			EventBus.getDefault().post(dialog.selectedTime,"com.dealer.color.select");
		}
		
		dialog.dismiss();
	}
}
