/*
 * Runs one frame through the interceptor pipeline on the client's executor. dispatch queues the
 * call, and run builds a new interceptor list and a RealChain. A tagged frame goes down the write
 * path, and an untagged frame goes up the read path. An exception in the pipeline closes and
 * removes the session for the frame's host, then reports the error to that session's callback.
 */
package com.fy.stomp;

import android.util.Log;
import com.fy.stomp.interceptor.CallbackInterceptor;
import com.fy.stomp.interceptor.ConnectionStateInterceptor;
import com.fy.stomp.interceptor.HeartBeatInterceptor;
import com.fy.stomp.interceptor.Interceptor;
import com.fy.stomp.interceptor.LogInterceptor;
import com.fy.stomp.interceptor.MessageDecodeInterceptor;
import com.fy.stomp.interceptor.SubscriptionInterceptor;

import java.util.ArrayList;
import java.util.List;

public class RealCall implements StompCall, Runnable {

    private StompFrame frame;
    private StompClient client;

    private boolean executed;
    private boolean canceled;

    public RealCall(StompFrame frame, StompClient client) {
        this.frame = frame;
        this.client = client;
    }

    @Override
    public StompFrame getFrame() {
        return frame;
    }

    @Override
    public void dispatch() {
        // Hands this call to the client's executor, which invokes run.
        client.getExecutor().execute(this);
    }

    @Override
    public void cancel() {

    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void run() {
        start();
    }

    private void start() {
        // List order is the read order. Writes walk the list backwards, from
        // MessageDecodeInterceptor to LogInterceptor.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new LogInterceptor());
        interceptors.add(new CallbackInterceptor());
        interceptors.add(new ConnectionStateInterceptor());
        interceptors.add(new HeartBeatInterceptor());
        interceptors.add(new SubscriptionInterceptor());
        interceptors.add(new MessageDecodeInterceptor());

        boolean result = false;
        // writeIndex starts at the last interceptor and readIndex at the first, so one chain
        // serves either direction.
        Chain writeChain = new RealChain(interceptors, this, frame,
                interceptors.size() - 1, 0, null,
                client.getManager(), client.getHeaderProvider());
        try {
            // A non-null tag, such as raw bytes set with FrameBuilder.setBytes, selects
            // writeFrame. Without a tag, the frame is read.
            result = frame.getTag() != null ? writeChain.writeFrame(frame) : writeChain.readFrame(frame);
        } catch (Exception e) {
            SessionManager manager;
            StompSession session;
            try {
                Endpoint endpoint = frame.getExtra();
                // The endpoint host is the key for every session lookup.
                String adKey = endpoint.getHost();
                manager = client.getManager();

                session = manager.getSession(adKey);
                // Lookup order: the established session, then the connecting session (both closed
                // with special true), then getConnecting (closed with special false).
                boolean special;
                if (session == null) {
                    session = manager.getConnectingSession(adKey);
                    if (session == null) {
                        session = manager.getConnecting(adKey);
                        special = false;
                    } else {
                        special = true;
                    }
                } else {
                    special = true;
                }
                if (session != null) {
                    session.close(special);
                    manager.removeSession(adKey);
                    StompClient.Callback callback = session.getCallback();
                    if (callback != null) {
                        // Reports code 402 with the exception message, which may be null.
                        callback.onErrorCode("402", e.getMessage());
                    }
                }
            } finally {
                // The frame is logged even if the cleanup above throws.
                Log.d("Call_process", "connection is error : \n" + frame.toString());
            }
            return;
        }
        // A false result only logs, and no session is closed.
        if (!result) {
            Log.d("Call_process", "connection is error : \n" + frame.toString());
        }
    }
}
