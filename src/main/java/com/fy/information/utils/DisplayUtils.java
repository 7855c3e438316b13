/*
 * Converts between dp, sp and pixels using the context's display metrics, reads the display's
 * initial density through reflection, and on newer API levels overrides the configuration density
 * according to screen width. Each method is static and independent, so no call order is required.
 */
package com.fy.information.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.lang.reflect.Method;

/**
 * 分辨率单位互换转换工具
 */
public class DisplayUtils {

    private DisplayUtils() {
        // Throwing here limits the class to its static methods, even when reflection is used to
        // construct it.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * dp转成px
     */
    public static int dpToPx(Context context, float dp) {
        // applyDimension multiplies by density and the cast truncates: 3dp at density 1.5 is 4.5,
        // returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * sp转成px
     */
    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * px转变成dp
     */
    public static float pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dpToPx, without rounding: 90px at density 3 gives 30dp.
        return pxValue / scale;
    }

    /**
     * px转变成sp
     */
    public static float pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so the result matches what spToPx would
        // need.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / scale);
    }

    public static int getSystemDensity() {
        int density = -1;
        try {
            Class<?> c = Class.forName("android.view.WindowManagerGlobal");
            // The static service getter is reached by reflection, and the instance passed to
            // invoke is ignored for a static method.
            Method m = c.getMethod("getWindowManagerService");
            m.setAccessible(true);
            Object iwm = m.invoke(c);
            Method am = iwm.getClass().getMethod("getInitialDisplayDensity",
                    int.class);
            am.setAccessible(true);
            // The initial density of display 0 is read; any failure along the way is caught, and
            // -1 is returned instead.
            density = ((Integer) am.invoke(iwm, 0)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            return density;
        }
        return density;
    }

    public static void adaptDensity(Context context) {
        // Runs only above API 23 (M); older devices keep their configuration.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Resources resource = context.getResources();
            DisplayMetrics dm = resource.getDisplayMetrics();
            Configuration config = resource.getConfiguration();
            int width = dm.widthPixels;
            // Each width band picks the nearer of its two standard densities, and a tie goes to
            // the lower one. Example: width 1200 is 240 from 1440 but 120 from 1080, so it gets
            // 480.
            if (width >= 1440) {
                config.densityDpi = 640;
            } else if (width < 1440 && width >= 1080) {
                if (1440 - width < width - 1080) {
                    config.densityDpi = 640;
                } else {
                    config.densityDpi = 480;
                }
            } else if (width < 1080 && width >= 720) {
                if (1080 - width < width - 720) {
                    config.densityDpi = 480;
                } else {
                    config.densityDpi = 320;
                }
            } else if (width < 720 && width >= 480) {
                if (720 - width < width - 480) {
                    config.densityDpi = 320;
                } else {
                    config.densityDpi = 240;
                }
            } else if (width < 480 && width >= 320) {
                if (480 - width < width - 320) {
                    config.densityDpi = 240;
                } else {
                    config.densityDpi = 160;
                }
            } else if (width < 320 && width >= 240) {
                if (320 - width < width - 240) {
                    config.densityDpi = 160;
                } else {
                    config.densityDpi = 120;
                }
            }
            // Widths below 240 match no band, but the unchanged configuration is still applied.
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }
    }
}
