package com.lantevan.bug.bugcloudandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * 筛选标签按钮（grid_type_item），文字由 FiltrateAdapter 设置。
 * The toggle of one filter cell; FiltrateAdapter sets its texts and checked state.
 */
public class MyToggleButton extends ToggleButton {

    public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
