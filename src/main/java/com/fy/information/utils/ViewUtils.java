/*
 * Static helpers that read a view's position within its window, test whether the view overlaps the
 * screen, and set its layout size.
 */
package com.fy.information.utils;

import android.content.Context;
import android.view.View;

public class ViewUtils {
	
	public static int getWindowY(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return location[1];
	}
	
	public static int getWindowX(View view) {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return location[0];
	}

    /**
     * Counts the view as on screen when any part of its measured bounds overlaps the area from 0,0
     * to ScreenUtils' screen size, edges included; a view not yet measured is treated as
     * zero-sized.
     */
    public static boolean isInScreen(Context context,View view){
        int[] location = new int[2];
        view.getLocationInWindow(location);

        return location[0] + view.getMeasuredWidth() >= 0 &&
                location[0] <= ScreenUtils.getScreenWidth(context) &&
                location[1] <= ScreenUtils.getScreenHeight(context) &&
                location[1] + view.getMeasuredHeight() >= 0;
    }

    /**
     * Sets the view's layout width and height (-1 is MATCH_PARENT); a view without layout params
     * gets new ones.
     */
    public static void setSize(View view, int width, int height) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new android.view.ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            // Setting the params back requests a new layout, which changing the fields alone would
            // not do.
            view.setLayoutParams(params);
        }
    }

}
