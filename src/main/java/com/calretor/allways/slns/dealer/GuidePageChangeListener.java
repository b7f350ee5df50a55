/*
 * Keeps the guide's indicator dots and buttons in step with the selected page. Only the dot at the
 * selected position is enabled. On the last page the start button gets its start label and the
 * skip view is hidden; on any other page the skip view is shown with its label.
 */
package com.calretor.allways.slns.dealer;

import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset,
                                     int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        int size = activity.indicatorDots.size();
        for (int i = 0; i < size; i++) {
            // Enabling one dot and disabling the rest switches each dot's StateListDrawable
            // between the red and white shapes.
            if (position == i) {
                activity.indicatorDots.get(i).setEnabled(true);
            } else {
                activity.indicatorDots.get(i).setEnabled(false);
            }
        }

        // With three images the last index is 2, so selecting page 2 hides skip while pages 0 and
        // 1 show it.
        if (position == activity.guideImages.length - 1) {
            this.activity.startButton.setText("开始体验");
            this.activity.skipView.setVisibility(View.GONE);
        } else {

            this.activity.skipView.setText("跳过");
            this.activity.skipView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
