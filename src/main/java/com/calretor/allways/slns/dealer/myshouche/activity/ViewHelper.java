/*
 * Resizes each measured tab view in place; once a tab is no wider than the line, a repeat call
 * leaves it alone.
 */
package com.calretor.allways.slns.dealer.myshouche.activity;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Narrows the TabLayout indicator: the indicator spans its tab view, so each tab view is given
 * the line width and centred in its share of the strip by equal side margins.
 */
final class ViewHelper {

    /**
     * lineWidthDp is in dp, for example 26F. Call it after the tab layout has been laid out
     * (post it), because the tab widths are read from the measured views.
     */
    static void setLineWidth(TabLayout tabLayout, float lineWidthDp) {
        try {
            // The tab layout scrolls a single child: the strip that holds one view per tab.
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            // Converts dp to pixels, cut down by the int cast: 26 dp at density 3 is 78 px, at
            // density 1.5 it is 39 px.
            int lineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineWidthDp,
                    tabLayout.getResources().getDisplayMetrics());
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                int tabWidth = tabView.getWidth();
                // A tab narrower than the line, or not laid out yet, is left as it is.
                if (tabWidth <= lineWidth) continue;
                // Equal margins keep the tab centred in its old slot: a 300 px tab with a 78 px
                // line gets 111 px on each side, 111 + 78 + 111 = 300; an odd difference loses one
                // pixel.
                int margin = (tabWidth - lineWidth) / 2;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = lineWidth;
                // Weight 0 so the strip keeps the fixed width instead of sharing space out by
                // weight.
                params.weight = 0;
                params.leftMargin = margin;
                params.rightMargin = margin;
                tabView.setPadding(0, 0, 0, 0);
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (Exception e) {
            // Any failure, such as a ClassCastException when the first child is not a
            // LinearLayout, is only printed; tabs changed before it stay changed.
            e.printStackTrace();
        }
    }
}
