package com.calretor.allways.slns.dealer.filter.calendar;

import com.calretor.allways.slns.dealer.event.BrandSelectEvent;
import com.calretor.allways.slns.dealer.filter.brand.BrandSeriesCallback;
import com.calretor.allways.slns.dealer.model.filter.BrandBaseDto;
import com.calretor.allways.slns.dealer.model.filter.BrandSeriesDto;

import org.simple.eventbus.EventBus;

/**
 * When a series is chosen, posts a BrandSelectEvent on the "com.dealer.brand.select" tag with the
 * dialog's brand name, the series name and the brand's name, then closes the dialog.
 */
public final class SeriesSelectCallback implements BrandSeriesCallback {
    final BrandSeriesDialog dialog;

    public SeriesSelectCallback(BrandSeriesDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSeriesSelected(BrandSeriesDto brandSeriesDto, BrandBaseDto brandDto) {
        // Both DTOs are dereferenced with no null check, so a null argument throws before the
        // event is posted and before dismiss runs.
        EventBus.getDefault().post(new BrandSelectEvent(dialog.brandName, brandSeriesDto.getName(), brandDto.getName()), "com.dealer.brand.select");
        dialog.dismiss();
    }
}
