package com.calretor.allways.slns.dealer.filter.calendar;

import android.view.View;

/**
 * Closes the given BrandSeriesDialog on click without posting any event.
 */
public final class DismissClickListener implements View.OnClickListener {
    final BrandSeriesDialog dialog;

    public DismissClickListener(BrandSeriesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
