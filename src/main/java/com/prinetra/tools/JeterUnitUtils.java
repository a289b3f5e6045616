/*
 * Converts pixels to dp, and sp to pixels, with the context's display density, adding 0.5 before
 * truncating to round. For example, 30 px at density 2 gives 15.
 */
package com.prinetra.tools;

import android.content.Context;

public class JeterUnitUtils {

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
