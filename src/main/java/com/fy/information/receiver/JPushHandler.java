/*
 * A process-wide singleton that turns each JPush operation result (tag, tag check, alias, mobile
 * number) into one debug log line with the operation name, the sequence number and the error code.
 * Each handle method only forwards to log with its operation label.
 */
package com.fy.information.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.socks.library.KLog;

/**
 * Receives the results of JPush tag, alias and mobile-number operations that
 * MyJPushMessageReceiver is handed. The app sets none of these itself, so the results are only
 * logged.
 */
public class JPushHandler {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile JPushHandler instance;

    private JPushHandler() {
    }

    public static JPushHandler getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (JPushHandler.class) {
                if (instance == null) {
                    instance = new JPushHandler();
                }
            }
        }
        return instance;
    }

    public void handleTagResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage);
    }

    public void handleCheckTagResult(Context context, JPushMessage jPushMessage) {
        log("checkTag", jPushMessage);
    }

    public void handleAliasResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void handleMobileNumberResult(Context context, JPushMessage jPushMessage) {
        log("mobileNumber", jPushMessage);
    }

    private void log(String operation, JPushMessage jPushMessage) {
        // A null message writes no log line.
        if (jPushMessage == null) {
            return;
        }
        KLog.d("JPush", operation + " result: sequence=" + jPushMessage.getSequence()
                + ", errorCode=" + jPushMessage.getErrorCode());
    }
}
