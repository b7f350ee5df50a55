/*
 * Handles a tap on a time-slot row. It stores the index for ConfirmListener, shows that slot in
 * the time label, and closes the popup.
 */
package com.calretor.allways.slns.dealer.filter.calendar;

public final class TimeSlotSelectListener implements CalendarDialog.OnTimeSlotSelectedListener {
	final CalendarDialog dialog;

	public TimeSlotSelectListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onTimeSlotSelected(int position) {
		dialog.selectedTimeIndex = position;
		dialog.timeText.setText(dialog.timeSlots.get(dialog.selectedTimeIndex));
		dialog.timePopup.dismiss();
	}
}
