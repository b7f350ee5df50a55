package com.calretor.allways.slns.dealer.filter.calendar;

import android.view.View;

public final class NextYearListener implements View.OnClickListener {
	final CalendarDialog dialog;
	
	public NextYearListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Runs nextMonthView's click listener twelve times; attaching this listener there would
		// recurse endlessly.
		for(int i = 0 ; i < 12; i++) 
			dialog.nextMonthView.performClick();
	}
}
