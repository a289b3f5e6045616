package com.prinetra.tools;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp to pixels with the display's density.
     */
    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
