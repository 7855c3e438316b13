/*
 * Logs a message at error level, tagged with the caller's simple class name.
 */
package com.fy.fyplayer.support

import android.util.Log

object CommUtils {
    fun log(`object`: Any, msg: String) {
        Log.e(`object`.javaClass.getSimpleName(), msg)
    }
}
