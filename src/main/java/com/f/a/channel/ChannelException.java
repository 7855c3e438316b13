/*
 * Checked exception with a message and optional cause; ChannelFileReader catches it and returns
 * null.
 */
package com.f.a.channel;

public class ChannelException extends Exception {

    private static final long serialVersionUID = 1L;

    public ChannelException(String msg) {
        super(msg);
    }

    public ChannelException(String msg, Throwable tr) {
        super(msg, tr);
    }
}
