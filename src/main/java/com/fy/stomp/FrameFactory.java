/*
 * Contract for creating frames: the client commands connect, subscribe, unsubscribe, send and
 * disconnect, and local error and heart-beat frames. Each frame gets an Endpoint built from host
 * strings or passed in.
 */
package com.fy.stomp;

public interface FrameFactory {

    StompFrame disconnectFrame(String hostUrl, String hostAddress);

    StompFrame unsubscribeFrame(String destination, String hostAddress, String subscriptionId);

    StompFrame subscribeFrame(String destination, String hostAddress, String topic, String subscriptionId);

    StompFrame connectFrame(String hostUrl, String hostAddress, String heartBeat);

    StompFrame errorFrame(String content, Endpoint extra);

    StompFrame heartBeatFrame(Endpoint extra);

    /**
     * The three methods taking a frame derive the new frame from that existing one.
     */
    StompFrame closeErrorFrame(StompFrame frame, Endpoint extra);

    StompFrame closingErrorFrame(StompFrame frame, Endpoint extra);

    StompFrame failureErrorFrame(StompFrame frame, Endpoint extra);

    StompFrame retryErrorFrame(Endpoint extra);

    StompFrame sendFrame(String destination, String hostUrl, String hostAddress, String body);
}
