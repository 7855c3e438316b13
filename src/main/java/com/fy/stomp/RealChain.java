/*
 * Moves one frame through a list of interceptors in either direction, with a write index that
 * counts down and a read index that counts up. Each step builds a new RealChain with the moved
 * index and passes it to the current interceptor. That interceptor's onReceive or onSend continues
 * by calling writeFrame or readFrame on the new chain. The callback, pool and header provider go
 * from step to step unchanged, unless an interceptor sets or clears the callback before stepping.
 */
package com.fy.stomp;

import com.fy.stomp.interceptor.Interceptor;

import java.util.List;

public class RealChain implements Chain {

    private int writeIndex;
    private int readIndex;
    private List<Interceptor> interceptors;
    private StompCall call;
    private StompFrame frame;
    private StompSession callback;
    private SessionManager pool;
    private HeaderProvider extras;

    public RealChain(List<Interceptor> interceptors, StompCall call,
                     StompFrame frame, int writeIndex, int readIndex, StompSession callback,
                     SessionManager pool, HeaderProvider extras) {
        this.interceptors = interceptors;
        this.call = call;
        this.frame = frame;
        this.writeIndex = writeIndex;
        this.readIndex = readIndex;
        this.callback = callback;
        this.pool = pool;
        this.extras = extras;
    }

    @Override
    public StompSession getCallback() {
        return callback;
    }

    @Override
    public SessionManager getPool() {
        return pool;
    }

    @Override
    public StompFrame getFrame() {
        return frame;
    }

    @Override
    public Object getTag() {
        return frame.getTag();
    }

    @Override
    public HeaderProvider getExtras() {
        return extras;
    }

    @Override
    public HeartBeat getHeartBeat() {
        // The chain holds no heart beat, so this always returns null.
        return null;
    }

    @Override
    public void clearCallback() {
        callback = null;
    }

    @Override
    public void setCallback(StompSession callback) {
        this.callback = callback;
    }

    @Override
    public boolean writeFrame(StompFrame frame) {
        // Stepping past the first interceptor throws AssertionError rather than returning false.
        if (writeIndex < 0) {
            throw new AssertionError();
        }
        Interceptor interceptor = interceptors.get(writeIndex);
        // The pre-decrement also lowers this chain's own writeIndex, and the frame passed in goes
        // on. With 6 interceptors, index 5 runs MessageDecodeInterceptor with a next chain at 4.
        RealChain next = new RealChain(interceptors, call, frame,
                --writeIndex, readIndex, callback, pool, extras);
        if (interceptor != null) {
            return interceptor.onReceive(next);
        }
        // A null entry in the list ends the chain with false.
        return false;
    }

    @Override
    public boolean readFrame(StompFrame frame) {
        // Stepping past the last interceptor throws AssertionError.
        if (readIndex >= interceptors.size()) {
            throw new AssertionError();
        }
        Interceptor interceptor = interceptors.get(readIndex);
        // The next chain carries this chain's own frame, not the argument, at readIndex + 1. For
        // example, index 0 runs LogInterceptor with a next chain at 1.
        RealChain next = new RealChain(interceptors, call, this.frame,
                writeIndex, ++readIndex, callback, pool, extras);
        if (interceptor != null) {
            return interceptor.onSend(next);
        }
        return false;
    }
}
