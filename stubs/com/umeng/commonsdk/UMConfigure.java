/*
 * Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common), which does not run under Robolectric;
 * analytics is a service that is not rebuilt, so init only records that it was called.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init channel " + channel);
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
