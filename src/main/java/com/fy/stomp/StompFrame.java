/*
 * A STOMP frame: a command, headers and an optional body, plus an Endpoint extra and a tag that
 * travel with it but are not serialized. FrameBuilder assembles it. The default constructor starts
 * with SEND and empty headers. The copying constructor shares the source frame's Headers and body
 * objects. toString renders the wire text: the command line, the encoded headers, a blank line,
 * the body text and NUL.
 */
package com.fy.stomp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class StompFrame {

    private StompCommand command;//1-lines

    private Headers headers;//2-headers

    private FrameBody body;//3-bytes

    private Endpoint extra;

    private Object tag;

    public StompCommand getCommand() {
        return command;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * Returns the first header with that name, ignoring case, or null when the name is missing or
     * there are no headers.
     */
    public String getHeader(String name) {
        return headers != null ? headers.getValue(name) : null;
    }

    public Endpoint getExtra() {
        return extra;
    }

    public FrameBody getBody() {
        return body;
    }

    public Object getTag() {
        return tag;
    }

    public StompFrame(FrameBuilder builder) {
        this.command = builder.command;
        this.headers = builder.headers;
        this.body = builder.body;
        this.extra = builder.extra;
        this.tag = builder.tag;
    }

    @Override
    public String toString() {
        // Throws IllegalStateException instead of rendering a frame without a command or headers.
        if (command == null || headers == null) {
            throw new IllegalStateException("frame must have command and headers!");
        }
        StringBuilder builder = new StringBuilder();
        String commandHeader = command.headerLine();
        String headerSection = headers.encode();
        String bodySection = null;
        if (body != null) {
            // The body text uses the body's own charset through defaultText, with no UTF-8
            // fallback.
            bodySection = body.defaultText();
        }
        // Example: a SEND with the header destination:/q and body hi renders as SEND, LF,
        // destination:/q, LF, LF, hi, NUL.
        builder.append(commandHeader).
                append(headerSection).
                append(StompConstants.LF);
        // An empty body adds nothing, so NUL follows the blank line directly.
        if (!TextUtils.isEmpty(bodySection)) {
            builder.append(bodySection);
        }
        builder.append(StompConstants.NUL);
        return builder.toString();
    }

    public static class FrameBuilder {
        private StompCommand command;
        private Headers headers;
        private FrameBody body;
        private Endpoint extra;
        private Object tag;

        public FrameBuilder() {
            // A new builder defaults to SEND, which setCommand accepts only with a body.
            this.command = StompCommand.SEND;
            this.headers = new Headers();
        }

        public FrameBuilder(StompFrame frame) {
            this.command = frame.command;
            // The Headers object is shared, not copied, so headers added through this builder also
            // appear on the source frame.
            this.headers = frame.headers;
            this.body = frame.body;
            this.extra = frame.extra;
            this.tag = frame.tag;
        }

        public FrameBuilder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public FrameBuilder setCommand(@NonNull StompCommand command, @Nullable FrameBody body) {
            // SEND, MESSAGE and ERROR need a body. Other commands accept null, and a body passed
            // with them is kept.
            if (body == null && (command == StompCommand.SEND || command == StompCommand.MESSAGE || command == StompCommand.ERROR)) {
                throw new IllegalArgumentException(command.headerLine().concat(" need a body!"));
            }
            this.command = command;
            this.body = body;
            return this;
        }

        public FrameBuilder setExtra(String hostUrl, String hostAddress) {
            extra = Endpoint.of(hostUrl, hostAddress);
            return this;
        }

        public FrameBuilder setExtra(Endpoint extra) {
            this.extra = extra;
            return this;
        }

        /**
         * The raw bytes are stored as the tag, and a tagged frame is sent through writeFrame by
         * RealCall.
         */
        public FrameBuilder setBytes(okio.ByteString bytes) {
            this.tag = bytes;
            return this;
        }

        public FrameBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public StompFrame build() {
            return new StompFrame(this);
        }

        /**
         * Equivalent to the copying constructor.
         */
        public static FrameBuilder fromFrame(StompFrame frame) {
            return new FrameBuilder(frame);
        }
    }
}
