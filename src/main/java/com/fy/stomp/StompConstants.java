/*
 * Shared STOMP framing characters, and the fixed texts used as bodies of locally built heart-beat
 * and error frames.
 */
package com.fy.stomp;

public class StompConstants {

    public static final String LF = "\n";
    /**
     * Ends every frame that StompFrame.toString renders.
     */
    public static final String NUL = "\0";
    public static final String LF_TERMINATOR = LF;
    public static final String HEART_BEAT = "heart_beat";

    public static final String WEBSOCKET_CLOSING = "webSocket_closing";
    public static final String WEBSOCKET_FAILURE = "webSocket_failure";
    public static final String WEBSOCKET_CLOSED = "webSocket_closed";
    public static final String RETRY_CONNECT = "retry_connect";

    //for client close receipt
    public static final String DISCONNECT_RECEIPT_ID = "77";

    public static final int DEFAULT_HEART_BEAT = 15;
}
