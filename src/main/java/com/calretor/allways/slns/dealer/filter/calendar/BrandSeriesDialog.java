/*
 * A dialog with no title that carries a brand name, a showAll flag and a list of series. The click
 * and series callbacks in this package read brandName to build their events and then dismiss the
 * dialog.
 */
package com.calretor.allways.slns.dealer.filter.calendar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.model.filter.BrandSeriesDto;

import java.util.ArrayList;
import java.util.List;

public final class BrandSeriesDialog extends Dialog {
    public String brandName;
    public boolean showAll;
    public Context context;
    /**
     * Starts empty rather than null.
     */
    public List<BrandSeriesDto> series = new ArrayList<>();

    public BrandSeriesDialog(Context context) {
        super(context, R.style.DialogNoTitleStyle);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
