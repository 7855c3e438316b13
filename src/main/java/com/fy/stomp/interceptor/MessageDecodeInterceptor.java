/*
 * Converts raw WebSocket data to StompFrames on receive, and StompFrames to WebSocket text on
 * send. Incoming text stored in the frame's tag can take three forms. Transport signal strings
 * become error frames from the pool's FrameFactory, a lone newline becomes a heart-beat frame, and
 * anything else is parsed as STOMP text into command, headers and body. On send, the chain's
 * session writes heart-beat MESSAGE frames as a bare newline and other frames as frame.toString().
 * It does so only while it has a socket and is connected.
 */
package com.fy.stomp.interceptor;

import android.text.TextUtils;

import com.fy.stomp.Chain;
import com.fy.stomp.ContentType;
import com.fy.stomp.Endpoint;
import com.fy.stomp.FrameBody;
import com.fy.stomp.FrameFactory;
import com.fy.stomp.StompCommand;
import com.fy.stomp.StompFrame;
import com.fy.stomp.StompSession;

import okhttp3.WebSocket;

public class MessageDecodeInterceptor implements Interceptor {

    @Override
    public boolean onReceive(Chain chain) {
        StompFrame receivedFrame = chain.getFrame();
        Object data = receivedFrame.getTag();
        // Without raw data nothing is passed on, and false is returned.
        if (data == null) {
            return false;
        }
        Endpoint endpoint = receivedFrame.getExtra();
        // stays null when the raw data is not text
        StompFrame decodedFrame = null;
        if (data instanceof String) {
            String textString = (String) data;
            FrameFactory factory = chain.getPool().getIdGenerator();
            if ("webSocket_closing".equals(textString)) {
                decodedFrame = factory.closingErrorFrame(receivedFrame, endpoint);
            } else if ("webSocket_closed".equals(textString)) {
                decodedFrame = factory.closeErrorFrame(receivedFrame, endpoint);
            } else if ("webSocket_failure".equals(textString)) {
                decodedFrame = factory.failureErrorFrame(receivedFrame, endpoint);
            } else if ("\n".equals(textString)) {
                decodedFrame = factory.heartBeatFrame(endpoint);
            } else {
                String[] messages = textString.split("\n");
                // split drops trailing empty strings, so text made only of newlines, such as
                // "\n\n", gives no lines and becomes an error frame.
                if (messages.length == 0) {
                    decodedFrame = factory.errorFrame("empty body!", endpoint);
                } else {
                    StompFrame.FrameBuilder frameBuilder = StompFrame.FrameBuilder.fromFrame(receivedFrame);
                    // The first line is the command, header lines follow up to the first empty
                    // line, and everything after that empty line is the body.
                    // "MESSAGE\ndestination:/a\n\nhi\0" gives the body "hi\0". A frame without an
                    // empty line uses its last line as the body, so a single-line frame uses its
                    // command line as the body too.
                    String command = messages[0];
                    int bodyStart = textString.indexOf("\n\n");
                    String body = bodyStart == -1 ? messages[messages.length - 1] : textString.substring(bodyStart + 2);
                    StompCommand stompCommand = StompCommand.parse(command);
                    String mediaType = null;
                    String charset = null;
                    // Header parsing starts after the command line and stops at the first empty
                    // line. Lines without a colon are skipped.
                    for (int i = 1; i < messages.length; i++) {
                        String header = messages[i];
                        if (header.isEmpty()) {
                            break;
                        }
                        String[] headerSplits = header.split(":", 2);
                        // Only the first colon separates name and value, so "a:b:c" gives the
                        // value "b:c".
                        if (headerSplits.length == 2) {
                            frameBuilder.addHeader(headerSplits[0], headerSplits[1]);

                            if ("content-type".equals(headerSplits[0])) {
                                mediaType = headerSplits[1];
                                // "text/plain;charset=UTF-8" gives the media type
                                // "text/plain;charset=UTF-8" and the charset "UTF-8", the text
                                // after the last '='.
                                if (mediaType.contains("charset=")) {
                                    int index = mediaType.lastIndexOf("=");
                                    if (index != -1) {
                                        charset = mediaType.substring(index + 1);
                                    }
                                }
                            }
                        }
                    }
                    // strip the NUL terminator of the frame
                    int terminatorIndex = body.lastIndexOf("\0");
                    // Cutting at the last NUL also drops anything after it: "hi\0\n" becomes "hi".
                    if (terminatorIndex != -1) {
                        body = body.substring(0, terminatorIndex);
                    }
                    // A body that is empty after stripping gives a frame with no FrameBody.
                    // Without a content-type header, both media type and charset are null.
                    frameBuilder.setCommand(stompCommand, TextUtils.isEmpty(body) ? null : FrameBody.create(ContentType.create(mediaType, charset), body));
                    decodedFrame = frameBuilder.build();
                }
            }
        }
        // The decoded frame is passed on even when it is null, which happens for data that is not
        // text.
        return chain.writeFrame(decodedFrame);
    }

    @Override
    public boolean onSend(Chain chain) {
        StompFrame frame = chain.getFrame();
        StompSession connection = chain.getCallback();
        boolean written = false;
        if (connection == null) {
            return false;
        }
        WebSocket webSocket = connection.getWebSocket();
        Endpoint endpoint = connection.getEndpoint();
        StompCommand command = frame.getCommand();
        String body = null;
        if (frame.getBody() != null) {
            body = frame.getBody().text();
        }
        // written stays false when the session has no socket or is not connected.
        if (webSocket != null && connection.isConnected()) {
            if (command == StompCommand.MESSAGE && "heart_beat".equals(body)) {
                written = webSocket.send("\n");
            } else if (endpoint.getHost().equals(frame.getExtra().getHost())) {
                written = webSocket.send(frame.toString());
            }
        }
        return written;
    }

}
