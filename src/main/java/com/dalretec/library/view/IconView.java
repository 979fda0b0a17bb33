package com.dalretec.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Toolbar button of the feedback screen, showing a ToolbarStrings text.
 */
public class IconView extends TextView {

    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
