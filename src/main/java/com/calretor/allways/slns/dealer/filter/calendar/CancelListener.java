/*
 * Click handler that only dismisses the given CalendarDialog, posting nothing.
 */
package com.calretor.allways.slns.dealer.filter.calendar;

import android.view.View;

public final class CancelListener implements View.OnClickListener {
	final CalendarDialog dialog;

	public CancelListener(CalendarDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
