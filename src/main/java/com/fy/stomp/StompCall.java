/*
 * Asynchronous delivery of one frame. CallFactory creates it from a frame alone, or with a
 * connection request and a client callback.
 */
package com.fy.stomp;

import okhttp3.Request;

public interface StompCall {

    StompFrame getFrame();

    void dispatch();

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    interface CallFactory {

        StompCall newCall(StompFrame frame);

        StompCall newCall(StompFrame frame, Request connection, StompClient.Callback callback);
    }
}
