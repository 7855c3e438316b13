/*
 * Turns frames passing through the interceptor chain into StompClient.Callback calls. On receive,
 * the frame is first handed on with chain.writeFrame. The user callback is then chosen by command:
 * CONNECTED, the ERROR subtypes, MESSAGE, and a RECEIPT whose id is "77". The method returns the
 * writeFrame result. On send, the frame goes out through chain.readFrame first, and that outcome
 * picks the callback. The session comes from chain.getCallback() on receive and from the
 * SessionManager, by host, on send.
 */
package com.fy.stomp.interceptor;

import android.text.TextUtils;

import com.fy.stomp.Chain;
import com.fy.stomp.Endpoint;
import com.fy.stomp.SessionManager;
import com.fy.stomp.StompClient;
import com.fy.stomp.StompCommand;
import com.fy.stomp.StompConnection;
import com.fy.stomp.StompFrame;
import com.fy.stomp.StompSession;
import com.fy.stomp.Subscriber;

public class CallbackInterceptor implements Interceptor {

    @Override
    public boolean onReceive(Chain chain) {
        StompFrame receivedFrame = chain.getFrame();
        StompCommand command = receivedFrame.getCommand();

        StompSession connection = chain.getCallback();
        // Without a session the frame is still passed on, but false is returned whatever
        // writeFrame reports.
        if (connection == null) {
            chain.writeFrame(receivedFrame);
            return false;
        }

        // writeFrame runs before any user callback, so the rest of the chain has handled the frame
        // by the time the callback fires.
        boolean result = chain.writeFrame(receivedFrame);

        StompClient.Callback clientCallback = connection.getCallback();
        Subscriber subscriber = connection.getSubscriber();

        Endpoint endpoint = receivedFrame.getExtra();
        // A session without a user callback just returns the write result.
        if (clientCallback == null) {
            return result;
        }

        if (command == StompCommand.CONNECTED) {
            // Queued subscriber sends go out before onOpen is called.
            subscriber.sendAll();
            clientCallback.onOpen(endpoint.getHost(), endpoint.getPort());
        } else if (command == StompCommand.ERROR) {
            // A missing body becomes an empty string, so the whole ERROR branch is skipped and no
            // callback fires.
            String errorMessage = receivedFrame.getBody() == null ? "" : receivedFrame.getBody().text();
            if (!TextUtils.isEmpty(errorMessage)) {
                if (errorMessage.equals("webSocket_closing")) {
                    // For a closing error the session stays marked connected and the user gets the
                    // frame's code and reason headers.
                    connection.setConnected(true);
                    clientCallback.onErrorCode(receivedFrame.getHeader("code"), receivedFrame.getHeader("reason"));
                    //正常会在 interceptor中 移除
                } else if (errorMessage.equals("webSocket_closed")) {
                    String closeCode = receivedFrame.getHeader("code");
                    String closeReason = receivedFrame.getHeader("reason");
                    // notify client
                    connection.setConnected(false);
                    clientCallback.onTimeout(closeCode, closeReason);
                } else if (errorMessage.equals("retry_connect")) {
                    // A retry error restarts the subscriber and puts the session back in
                    // CONNECTING before onClose is reported.
                    subscriber.start();
                    //回调通知用户
                    connection.setState(StompConnection.State.CONNECTING);
                    clientCallback.onClose(endpoint.getHost(), endpoint.getPort());
                } else {
                    // any other error, webSocket_failure included, is reported as a failure
                    connection.setConnected(false);
                    clientCallback.onFailed();
                }
            }
        } else if (command == StompCommand.MESSAGE) {
            String body = receivedFrame.getBody().text();
            clientCallback.onMessage(receivedFrame, receivedFrame.getHeader("destination"), body);
        } else if (command == StompCommand.RECEIPT) {
            String receiptId = receivedFrame.getHeader("receipt-id");
            if ("77".equals(receiptId)) {
                connection.setConnected(false);
                clientCallback.onClosed();
            }
        }
        return result;
    }

    @Override
    public boolean onSend(Chain chain) {
        StompFrame frame = chain.getFrame();
        StompCommand command = frame.getCommand();

        boolean written = chain.readFrame(frame);

        SessionManager pool = chain.getPool();
        Endpoint endpoint = frame.getExtra();
        String host = endpoint.getHost();
        StompSession session = null;
        // A CONNECT is looked up in getConnecting first and then in getConnectingSession. All
        // other commands need a full session from getSession.
        if (command == StompCommand.CONNECT) {
            session = pool.getConnecting(host);
            if (session == null) {
                session = pool.getConnectingSession(host);
            }
        } else {
            session = pool.getSession(host);
        }

        //不存在指向的地址
        if (session == null) {
            // No session for the host gives false, even if the frame was written.
            return false;
        }

        StompClient.Callback clientCallback = session.getCallback();

        if (command == StompCommand.CONNECT) {
            if (written) {
                clientCallback.onStart();
            } else {
                // A failed CONNECT while the session is still OPENING leaves the session in the
                // pool and fires no callback. In any other state the session is removed and
                // onCancelled fires.
                if (session.getState() != StompConnection.State.OPENING) {
                    pool.removeSession(host);
                    //if can`t send connect frame!
                    session.setConnected(false);
                    clientCallback.onCancelled();
                }
            }
        } else if (command == StompCommand.SUBSCRIBE) {
            // A failed SUBSCRIBE fires no callback and still returns true.
            if (written) {
                clientCallback.onInfo(frame.getHeader("destination"));
            }
        } else {
            // Any other command that fails to write, DISCONNECT included, notifies onIdle, drops
            // the session by host and returns false.
            if (!written) {
                clientCallback.onIdle();
                pool.removeSession(host);
                session.setConnected(false);
                return false;
            }
        }
        return true;
    }
}
