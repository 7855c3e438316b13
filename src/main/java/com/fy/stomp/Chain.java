/*
 * Step in an interceptor pipeline that carries one frame, with its session callback, session pool
 * and header provider, and passes it onward through writeFrame or readFrame.
 */
package com.fy.stomp;

public interface Chain {

    StompFrame getFrame();

    boolean writeFrame(StompFrame frame);

    void setCallback(StompSession callback);

    Object getTag();

    boolean readFrame(StompFrame frame);

    StompSession getCallback();

    SessionManager getPool();

    HeartBeat getHeartBeat();

    HeaderProvider getExtras();

    void clearCallback();
}
