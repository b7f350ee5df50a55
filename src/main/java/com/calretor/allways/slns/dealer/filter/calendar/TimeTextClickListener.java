/*
 * Opens the dialog's time-slot popup as a drop-down under the time label, pushed down by the
 * dimens_5 dimension in pixels. It does nothing until timePopup is set.
 */
package com.calretor.allways.slns.dealer.filter.calendar;

import android.view.View;

import com.calretor.allways.slns.dealer.R;

public final class TimeTextClickListener implements View.OnClickListener {
	final CalendarDialog dialog;
	
	public TimeTextClickListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.timePopup != null)
			dialog.timePopup.showAsDropDown(dialog.timeText, 0,dialog.getContext().getResources().getDimensionPixelSize(R.dimen.dimens_5));
	}
}
