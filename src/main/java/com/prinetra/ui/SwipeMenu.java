package com.prinetra.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows when swiped open, in order; a SwipeMenuCreator adds them.
 */
public class SwipeMenu {
    private final List<View> mItems = new ArrayList<>();

    public void addMenuItem(View item) {
        mItems.add(item);
    }

    public List<View> getMenuItems() {
        return mItems;
    }
}
