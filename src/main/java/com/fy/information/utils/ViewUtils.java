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
     * True when any part of the view's measured rectangle overlaps the screen. Edges that only
     * touch the screen count as inside.
     */
    public static boolean isInScreen(Context context,View view){
        int[] location = new int[2];
        view.getLocationInWindow(location);

        return location[0] + view.getMeasuredWidth() >= 0 &&
                location[0] <= ScreenUtils.getScreenWidth(context) &&
                location[1] <= ScreenUtils.getScreenHeight(context) &&
                location[1] + view.getMeasuredHeight() >= 0;
    }

}
