package com.fy.information.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * A readable summary of the device, for logs.
 */
public class DeviceInfoUtils {

    /** Brand, model, Android version and the display metrics of the context, one per line. */
    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("brand: ").append(Build.BRAND).append('\n');
        sb.append("model: ").append(Build.MODEL).append('\n');
        sb.append("sdk: ").append(Build.VERSION.SDK_INT).append(" (").append(Build.VERSION.RELEASE).append(")\n");
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            sb.append("screen: ").append(dm.widthPixels).append('x').append(dm.heightPixels)
                    .append(", density: ").append(dm.density)
                    .append(", dpi: ").append(dm.densityDpi);
        }
        return sb.toString();
    }
}
