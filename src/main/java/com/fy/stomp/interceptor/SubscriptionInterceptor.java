/*
 * Tracks the destinations each session is subscribed to and filters frames by them. On receive, it
 * finds the session for the frame's host. Frames for a host with no full session are passed
 * straight on. Subscriptions are cleared on a closing error or a RECEIPT with id "77". A frame
 * whose destination the session does not hold is replaced with an error frame. On send, SUBSCRIBE
 * registers a destination and is sent only when new, UNSUBSCRIBE removes it, and other commands
 * apart from CONNECT, MESSAGE and DISCONNECT subscribe on the fly before the frame goes on.
 */
package com.fy.stomp.interceptor;

import android.text.TextUtils;

import com.fy.stomp.Chain;
import com.fy.stomp.Endpoint;
import com.fy.stomp.FrameBody;
import com.fy.stomp.HeaderProvider;
import com.fy.stomp.SessionManager;
import com.fy.stomp.StompCommand;
import com.fy.stomp.StompFrame;
import com.fy.stomp.StompSession;

public class SubscriptionInterceptor implements Interceptor {
    @Override
    public boolean onReceive(Chain chain) {
        StompFrame frame = chain.getFrame();
        StompCommand command = frame.getCommand();
        SessionManager pool = chain.getPool();
        Endpoint endpoint = frame.getExtra();
        String host = endpoint.getHost();
        StompSession connection = pool.getSession(host);
        // With no full session, the connecting lookups are tried. The session found, possibly
        // null, is stored, the frame is passed on, and false is returned.
        if (connection == null && command != StompCommand.CONNECTED) {
            connection = pool.getConnectingSession(host);
            if (connection == null) {
                connection = pool.getConnecting(host);
            }
            chain.setCallback(connection);
            chain.writeFrame(frame);
            return false;
        }

        if (command == StompCommand.CONNECTED) {
            // CONNECTED is always matched against getConnectingSession. If none is found, an error
            // frame is passed on in its place.
            connection = pool.getConnectingSession(host);
            if (connection == null) {
                frame = pool.getIdGenerator().errorFrame("cant`t find connection when subscribe!", endpoint);
            }
        } else if (command == StompCommand.ERROR) {
            // ERROR frames may arrive without a body, and only "webSocket_closing" clears the
            // subscriptions.
            String errorMessage = frame.getBody() == null ? null : frame.getBody().text();
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.equals("webSocket_closing")) {
                //clear all destinations that we subscribed to
                connection.clearSubscriptions();
            }
        } else if (command == StompCommand.RECEIPT) {
            String receiptId = frame.getHeader("receipt-id");
            if ("77".equals(receiptId)) {
                connection.clearSubscriptions();
            }
        } else {
            FrameBody frameBody = frame.getBody();
            // Heart-beat bodies skip the destination check. For example, a MESSAGE for a
            // destination the session never subscribed to reaches later steps as an error frame.
            if (!"heart_beat".equals(frameBody == null ? null : frameBody.text())) {
                String destination = frame.getHeader("destination");
                if (!connection.containsDestination(destination)) {
                    frame = pool.getIdGenerator().errorFrame("no destination header!", endpoint);
                }
            }
        }
        // The session is stored before writeFrame, so later onReceive steps read it through
        // chain.getCallback().
        chain.setCallback(connection);
        return chain.writeFrame(frame);
    }

    @Override
    public boolean onSend(Chain chain) {
        StompFrame frame = chain.getFrame();
        StompCommand command = frame.getCommand();
        String destination = frame.getHeader("destination");
        StompSession connection = chain.getCallback();
        if (connection == null) {
            return false;
        }
        // CONNECT and MESSAGE skip all subscription bookkeeping.
        if (command == StompCommand.CONNECT || command == StompCommand.MESSAGE) {
            return chain.readFrame(frame);
        } else {
            HeaderProvider headerProvider = chain.getExtras();
            if (command == StompCommand.SUBSCRIBE) {
                // A destination that is already subscribed is not sent again, and true is
                // returned.
                boolean subscribed = connection.addSubscription(destination, headerProvider.findValue(destination));
                if (subscribed)
                    return chain.readFrame(frame);
                else
                    return true;//this destination had subscribed already!
            } else if (command == StompCommand.UNSUBSCRIBE) {
                // The subscription is removed before the UNSUBSCRIBE frame is sent, whether or not
                // sending succeeds.
                connection.removeSubscription(null, destination);
            } else if (command != StompCommand.DISCONNECT) {
                // A destination not yet held by id is subscribed using the key that HeaderProvider
                // finds for it.
                boolean subscribed = connection.containsId(destination);
                if (!subscribed) {
                    connection.subscribe(headerProvider.findKey(destination), destination);
                }
            }
        }
        return chain.readFrame(frame);
    }
}
