package com.lantevan.bug.bugcloudandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 里的 GridView：高度不限，全部展开，由外层 ScrollView 滚动。
 * A GridView that measures all of its rows, so it can sit inside a ScrollView.
 */
public class GridviewOnScrollview extends GridView {

    public GridviewOnScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
