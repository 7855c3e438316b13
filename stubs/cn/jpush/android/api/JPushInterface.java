/* Stand-in for JPush's JPushInterface (cn.jpush.android.api): the push service is not rebuilt. It keeps
 * the stopped/resumed switch so settings screens see their own changes, and hands out no registration id. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    /* Broadcast actions and the extras key, as the app's receivers and ReceiverManager use them. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile boolean stopped;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /** No push service runs here, so there is no registration id: always "". */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType) {
    }
}
