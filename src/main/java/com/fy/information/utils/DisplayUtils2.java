package com.fy.information.utils;

import android.content.Context;

/**
 * Screen size helpers of the pop-up windows and the daily-risk list.
 */
public class DisplayUtils2 {

    /** Width of the screen in pixels, as the context's resources report it. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
