package com.fy.information.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events such as ("action_click_search", "source", "首页"). The analytics service is
 * not part of the rebuilt app, so each event is only written to the log (tag "Analytics").
 * onEvent, track, trackEvent, logEvent and logShare are the names the screens use for the same
 * call.
 */
public class AnalyticsUtils {
    private static final String TAG = "Analytics";

    public static void onEvent(String eventId, String key, String value) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put(key, value);
        Log.d(TAG, eventId + " " + attributes);
    }

    public static void track(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void trackEvent(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void logEvent(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }

    public static void logShare(String eventId, String key, String value) {
        onEvent(eventId, key, value);
    }
}
