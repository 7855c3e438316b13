package com.fy.information.utils;

/**
 * App session values for request bodies.
 */
public class AppInfoUtils {

    /** The session sign from the server ("sign" in request bodies); "" before the first sign. */
    public static String getSign() {
        return UserSettings.getSignature();
    }
}
