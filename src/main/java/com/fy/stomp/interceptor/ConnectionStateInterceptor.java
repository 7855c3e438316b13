/*
 * Keeps each StompSession's state, and its place in the SessionManager, in step with the frames.
 * On receive, ERROR frames remove the session by host. The exception is a webSocket_failure on a
 * session that was connected, which starts a blocking reconnect with a clone of it. CONNECTED
 * registers the session as a full session, and a RECEIPT with id "77" marks it DISCONNECTED and
 * removes it. On send, it picks the frame's session, opens the socket for a CONNECT when needed,
 * checks that the state allows the command, stores the session with setCallback, and then hands
 * the frame on with readFrame.
 */
package com.fy.stomp.interceptor;

import android.text.TextUtils;

import com.fy.stomp.Chain;
import com.fy.stomp.Endpoint;
import com.fy.stomp.SessionManager;
import com.fy.stomp.StompCommand;
import com.fy.stomp.StompConnection;
import com.fy.stomp.StompFrame;
import com.fy.stomp.StompSession;

import java.net.SocketTimeoutException;

public class ConnectionStateInterceptor implements Interceptor {

    @Override
    public boolean onReceive(Chain chain) {
        StompFrame receivedFrame = chain.getFrame();
        StompSession connection = chain.getCallback();
        Endpoint endpoint = receivedFrame.getExtra();
        String host = endpoint.getHost();
        StompCommand command = receivedFrame.getCommand();
        SessionManager pool = chain.getPool();

        // No session: the frame still goes on, but false is returned.
        if (connection == null) {
            chain.writeFrame(receivedFrame);
            return false;
        }

        if (command == StompCommand.ERROR) {
            // ERROR frames may arrive without a body.
            String errorMessage = receivedFrame.getBody() == null ? null : receivedFrame.getBody().text();
            // A missing or empty body is treated like an unsupported error and removes the
            // session.
            if (TextUtils.isEmpty(errorMessage)) {
                pool.removeSession(host);
            } else {
                if (errorMessage.equals("webSocket_closing")) {
                    pool.removeSession(host);
                } else if (errorMessage.equals("webSocket_closed")) {
                    pool.removeSession(host);
                } else if (errorMessage.equals("webSocket_failure")) {
                    //如果连接失败,并且刚刚成功连接
                    if (connection.isConnected()) {
                        //清除状态
                        chain.clearCallback();
                        // The clone is taken after the chain's callback is cleared and before the
                        // original is marked not connected. The clone then replaces the original in
                        // the pool.
                        StompSession oldConnection = (StompSession) ((StompConnection) connection).clone();

                        connection.setConnected(false);

                        pool.removeSession(host);
                        pool.addConnecting(host, oldConnection);

                        // connect() is called again for as long as it returns false. Only a
                        // SocketTimeoutException leaves the loop early. That path removes the
                        // host, marks the clone DISCONNECTED and sends a close error frame on in
                        // place of the received one.
                        boolean connected = false;
                        while (!connected) {
                            try {
                                oldConnection.setState(StompConnection.State.OPENING);
                                connected = oldConnection.connect();
                            } catch (SocketTimeoutException e) {
                                //if connecting timed out
                                pool.removeSession(host);
                                //disconnected;
                                oldConnection.setState(StompConnection.State.DISCONNECTED);
                                return chain.writeFrame(pool.getIdGenerator().closeErrorFrame(receivedFrame, endpoint));
                            }
                        }

                        // On success the clone becomes the chain's session, and a retry error
                        // frame is passed on in place of the failure frame.
                        oldConnection.setState(StompConnection.State.OPENED);
                        chain.setCallback(oldConnection);
                        return chain.writeFrame(pool.getIdGenerator().retryErrorFrame(endpoint));
                    } else {
                        pool.removeSession(host);
                    }
                } else {
                    //其它错误不支持
                    pool.removeSession(host);
                }
            }
        } else if (command == StompCommand.CONNECTED) {
            connection.setState(StompConnection.State.CONNECTED);
            // A false return from addSession throws IllegalStateException, so the frame is never
            // passed on.
            boolean added = pool.addSession(host, connection);
            if (!added) {
                throw new IllegalStateException("can`t find connection in webSocketConnectionPool!");
            }
        } else if (command == StompCommand.RECEIPT) {
            String receiptId = receivedFrame.getHeader("receipt-id");
            if ("77".equals(receiptId)) {
                connection.setState(StompConnection.State.DISCONNECTED);
                pool.removeSession(host);
            }
        }

        // Every path that does not return earlier passes the received frame on unchanged.
        return chain.writeFrame(receivedFrame);
    }

    @Override
    public boolean onSend(Chain chain) {
        StompFrame frame = chain.getFrame();
        StompCommand command = frame.getCommand();
        SessionManager pool = chain.getPool();
        Endpoint endpoint = frame.getExtra();

        String host = endpoint.getHost();
        StompSession session = null;

        if (command == StompCommand.CONNECT) {
            // A CONNECT for a host that already has a full session reuses that session and returns
            // true without sending the frame.
            StompSession existingSession = pool.getSession(host);
            if (existingSession != null) {
                chain.setCallback(existingSession);
                return true;
            }
            // A session from getConnectingSession is sent as it is. Only the getConnecting session
            // has its state checked.
            session = pool.getConnectingSession(host);
            if (session == null) {
                session = pool.getConnecting(host);
                // A DISCONNECTED session is opened first: OPENING, then connect(), then OPENED. A
                // false result or a timeout sets it back to DISCONNECTED and returns false, with
                // the session still stored on the chain.
                if (session.getState() == StompConnection.State.DISCONNECTED) {
                    try {
                        session.setState(StompConnection.State.OPENING);
                        boolean connecting = session.connect();
                        if (!connecting) {
                            session.setState(StompConnection.State.DISCONNECTED);
                            chain.setCallback(session);
                            return false;
                        }
                        session.setState(StompConnection.State.OPENED);
                    } catch (SocketTimeoutException e) {
                        //if connecting timed out
                        session.setState(StompConnection.State.DISCONNECTED);
                        chain.setCallback(session);
                        return false;
                    }
                } else if (session.getState() == StompConnection.State.CONNECTED) {
                    chain.setCallback(session);
                    return true;
                } else if (session.getState() == StompConnection.State.OPENING || session.getState() == StompConnection.State.DISCONNECTING) {
                    chain.setCallback(session);
                    return false;
                }
            }
            session.setState(StompConnection.State.CONNECTING);
        } else if (command == StompCommand.DISCONNECT) {
            // A DISCONNECT needs a full session, otherwise IllegalStateException is thrown.
            session = pool.getSession(host);
            if (session == null) {
                throw new IllegalStateException("never build connection,so disconnection illegal!");
            }
            session.setState(StompConnection.State.DISCONNECTING);
        } else {
            session = pool.getSession(host);
            //发送普通消息不检测连接状态
            if (command != StompCommand.MESSAGE) {
                if (session == null) {
                    return false;
                }
                StompConnection.State state = session.getState();
                if (state == StompConnection.State.CONNECTING
                        || state == StompConnection.State.DISCONNECTED
                        || state == StompConnection.State.OPENING
                        || state == StompConnection.State.OPENED) {
                    return false;
                }
            }
        }
        // The session is stored before readFrame, so later onSend steps can read it through
        // chain.getCallback().
        chain.setCallback(session);
        return chain.readFrame(frame);
    }
}
