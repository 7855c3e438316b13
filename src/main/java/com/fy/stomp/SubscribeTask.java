/*
 * A RealCall that also collects subscription destinations and sends one SUBSCRIBE per destination.
 * start dispatches the wrapped frame. sendAll builds a SUBSCRIBE for each destination, using the
 * connection URL's host and port as the endpoint and a new numeric id, then dispatches it as its
 * own call.
 */
package com.fy.stomp;

import okhttp3.Request;

import java.util.ArrayList;
import java.util.List;

public class SubscribeTask extends RealCall implements Subscriber {

    private Request connection;
    private FrameFactory frameFactory;
    private StompCall.CallFactory callFactory;
    private List<String> destinations;
    /**
     * Incremented before each use, so the first SUBSCRIBE carries id 244. Ids keep rising across
     * sendAll calls.
     */
    private long nextId = 243;

    public SubscribeTask(StompFrame frame, FrameFactory frameFactory, StompCall.CallFactory callFactory, Request connection, StompClient client) {
        super(frame, client);
        this.connection = connection;
        this.frameFactory = frameFactory;
        this.callFactory = callFactory;
        destinations = new ArrayList<>();
    }

    @Override
    public void start() {
        // This is Subscriber.start. It does not replace RealCall's private start, which run still
        // calls.
        dispatch();
    }

    @Override
    public void sendAll() {
        for (String destination : destinations) {
            nextId++;
            okhttp3.HttpUrl session = connection.url();
            StompFrame frame = frameFactory.subscribeFrame(session.host(),
                    String.valueOf(session.port()), destination, String.valueOf(nextId));
            StompCall call = callFactory.newCall(frame);
            call.dispatch();
        }
    }

    @Override
    public Subscriber addDestination(String destination) {
        // Duplicates are ignored, and insertion order is the order in which subscriptions are
        // sent.
        if (!destinations.contains(destination)) {
            destinations.add(destination);
        }
        return this;
    }
}
