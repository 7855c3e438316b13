package com.fy.information.utils.click;

import android.os.SystemClock;

/**
 * Lets one tap through and ignores the taps that follow within {@value #INTERVAL_MS} ms, so a
 * double tap does not navigate twice.
 */
public class ClickGuard {
    private static final long INTERVAL_MS = 1000L;
    private static long lastClickTime = -INTERVAL_MS;

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MS) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
