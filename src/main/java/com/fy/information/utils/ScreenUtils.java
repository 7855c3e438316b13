package com.fy.information.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Screen and status-bar sizes in pixels.
 */
public class ScreenUtils {

    /** Width of the app's display area. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the app's display area, without the navigation bar. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the whole display, navigation bar included. */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);
            return dm.heightPixels;
        }
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /** Same as getRealScreenHeight: the height including system bars. */
    public static int getFullScreenHeight(Context context) {
        return getRealScreenHeight(context);
    }

    /** Height of the status bar from the system dimension "status_bar_height"; 0 if unknown. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getStatusHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }
}
