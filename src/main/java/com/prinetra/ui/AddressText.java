package com.prinetra.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The number field of the dialer: the typed number as its text, plus the name shown for it.
 */
public class AddressText extends EditText implements AddressType {
    private String displayedName;

    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDisplayedName(String name) {
        displayedName = name;
    }

    @Override
    public String getDisplayedName() {
        return displayedName;
    }
}
