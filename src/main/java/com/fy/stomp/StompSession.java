/*
 * One STOMP session: its socket, state and subscriptions, the objects it reports to, and connect
 * and close; StompConnection implements it and SessionManager stores it.
 */
package com.fy.stomp;

import okhttp3.Request;
import okhttp3.WebSocket;

import java.net.SocketTimeoutException;
import java.util.concurrent.ScheduledExecutorService;

public interface StompSession {
    WebSocket getWebSocket();

    void setHeartBeat(HeartBeat listener);

    void setState(StompConnection.State state);

    void setWebSocket(WebSocket webSocket);

    void close(boolean b);

    boolean containsDestination(String destination);

    boolean addSubscription(String destination, String subscriptionId);

    Request getRequest();

    void setConnected(boolean connected);

    boolean containsId(String subscriptionId);

    /**
     * StompConnection takes the second argument as the subscription id and returns false when the
     * socket is missing or the wait times out.
     */
    boolean subscribe(String destination, String message);

    StompClient.Callback getCallback();

    boolean removeSubscription(String destination, String subscriptionId);

    StompCall.CallFactory getCallFactory();

    ScheduledExecutorService getSchedulerService();

    FrameFactory getFrameFactory();

    Endpoint getEndpoint();

    HeartBeat getHeartBeat();

    StompConnection.State getState();

    Subscriber getSubscriber();

    /**
     * In StompConnection, an attempt that times out returns false, and reaching the retry limit
     * throws.
     */
    boolean connect() throws SocketTimeoutException;

    boolean clearSubscriptions();

    boolean isConnected();
}
