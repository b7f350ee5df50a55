package com.calretor.allways.slns.dealer.filter.calendar;

import android.view.View;

import com.calretor.allways.slns.dealer.event.BrandSelectEvent;

import org.simple.eventbus.EventBus;

public final class ClearSelectClickListener implements View.OnClickListener {
    final BrandSeriesDialog dialog;

    public ClearSelectClickListener(BrandSeriesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Posts on the same tag as SeriesSelectCallback, with the brand name kept and both name
        // fields empty, and only then dismisses.
        EventBus.getDefault().post(new BrandSelectEvent(dialog.brandName, "", ""), "com.dealer.brand.select");
        dialog.dismiss();
    }
}
