package com.fy.stomp;

import java.nio.charset.Charset;

/**
 * Charsets of the STOMP client: frames are UTF-8 unless their content type names another.
 */
public final class Charsets {
    public static final Charset DEFAULT = Charset.forName("UTF-8");

    private Charsets() {
    }
}
