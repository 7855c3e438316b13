/* Stand-in for KLog (com.socks.library.KLog, zhaokaiqiang's logger): writes to android.util.Log. The
 * one-argument forms log under the calling class's simple name; the tagged forms join their message
 * parts with spaces. */
package com.socks.library;

import android.util.Log;

public final class KLog {

    private KLog() {
    }

    public static void e(Object msg) {
        // Unlike KLog, which puts the caller's file name, line number and method in front of the
        // message, this stub logs the bare message text under the caller's tag.
        Log.e(callerTag(), String.valueOf(msg));
    }

    public static void e(String tag, Object... msg) {
        Log.e(tag, join(msg));
    }

    public static void d(Object msg) {
        Log.d(callerTag(), String.valueOf(msg));
    }

    public static void d(String tag, Object... msg) {
        Log.d(tag, join(msg));
    }

    public static void i(Object msg) {
        Log.i(callerTag(), String.valueOf(msg));
    }

    public static void i(String tag, Object... msg) {
        Log.i(tag, join(msg));
    }

    private static String join(Object[] msg) {
        if (msg == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < msg.length; k++) {
            if (k > 0) {
                sb.append(' ');
            }
            Object part = msg[k];
            if (part instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) part));
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // [0] callerTag, [1] KLog.e/d/i, [2] the caller
        if (stack.length > 2) {
            String cls = stack[2].getClassName();
            String simple = cls.substring(cls.lastIndexOf('.') + 1);
            int inner = simple.indexOf('$');
            return inner > 0 ? simple.substring(0, inner) : simple;
        }
        return "KLog";
    }
}
