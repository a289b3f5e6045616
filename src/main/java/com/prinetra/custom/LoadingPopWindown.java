package com.prinetra.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * Popup with a spinning progress indicator, shown while a screen waits for data.
 */
public class LoadingPopWindown extends PopupWindow {

    public LoadingPopWindown(Context context) {
        super(new ProgressBar(context), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
    }
}
