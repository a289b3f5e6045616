package com.prinetra.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.prinetra.custom.MyGridview;

/**
 * The same full-height grid as custom.MyGridview, under the name the ui layouts use.
 */
public class MyGridView extends MyGridview {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
