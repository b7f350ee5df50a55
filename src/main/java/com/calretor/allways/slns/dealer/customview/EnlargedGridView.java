/*
 * Measures the grid with an AT_MOST height larger than any screen, so it reports the full height
 * of all its rows instead of a scrolling window.
 */
package com.calretor.allways.slns.dealer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部条目的GridView，用于嵌在ScrollView里：高度按全部内容测量，自身不滚动。
 */
public class EnlargedGridView extends GridView {

    public EnlargedGridView(Context context) {
        super(context);
    }

    public EnlargedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnlargedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within MeasureSpec's 30 size bits, since the top
        // two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
