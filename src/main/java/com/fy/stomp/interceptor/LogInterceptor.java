/*
 * Writes STOMP frames to KLog under the tag frame_read for received frames and frame_write for
 * sent ones. Receiving only logs: it never calls writeFrame and always returns true. Sending
 * passes the frame on with readFrame first, logs only frames that were written, and returns that
 * result.
 */
package com.fy.stomp.interceptor;

import android.text.TextUtils;

import com.fy.stomp.Chain;
import com.fy.stomp.FrameBody;
import com.fy.stomp.StompCommand;
import com.fy.stomp.StompFrame;

import com.socks.library.KLog;

public class LogInterceptor implements Interceptor {

    @Override
    public boolean onReceive(Chain chain) {
        StompFrame receivedFrame = chain.getFrame();
        StompCommand command = receivedFrame.getCommand();
        // An absent body logs as empty text.
        String bodyString = "";
        if (receivedFrame.getBody() != null) {
            bodyString = receivedFrame.getBody().defaultText();
        }
        StringBuilder sb = new StringBuilder();

        // Commands other than these and RECEIPT log only a newline.
        if (command == StompCommand.MESSAGE || command == StompCommand.CONNECTED || command == StompCommand.ERROR) {
            if ("heart_beat".equals(bodyString)) {
                sb.append("heart_beat");
            } else {
                String destination = receivedFrame.getHeader("destination");
                sb.append("command : ".concat(command.headerLine()));
                if (!TextUtils.isEmpty(destination)) {
                    sb.append("destination:".concat(destination));
                }
                if (!TextUtils.isEmpty(bodyString)) {
                    sb.append("\n");
                    sb.append(bodyString);
                }
            }
        } else if (command == StompCommand.RECEIPT) {
            String receiptId = receivedFrame.getHeader("receipt-id");
            // A RECEIPT with any other id also logs only a newline.
            if ("77".equals(receiptId)) {
                sb.append("command is : ".concat(command.headerLine()));
                sb.append("receipt-id:".concat(receiptId).concat("\n"));
                sb.append("disconnected!");
            }
        }
        sb.append("\n");
        KLog.d("frame_read", sb.toString());
        return true;
    }

    @Override
    public boolean onSend(Chain chain) {
        StompFrame frame = chain.getFrame();
        StompCommand command = frame.getCommand();
        // Logging follows the send, so frames that fail to write are not logged.
        boolean written = chain.readFrame(frame);
        StringBuilder sb = new StringBuilder();

        if (written) {
            // Every written MESSAGE is logged as the text heart_beat, without its destination or
            // body.
            if (command == StompCommand.MESSAGE) {
                sb.append("heart_beat");
            } else {
                String destination = frame.getHeader("destination");
                sb.append("command : ".concat(command.headerLine()));
                if (!TextUtils.isEmpty(destination)) {
                    sb.append("destination:".concat(destination));
                }
                FrameBody frameBody = frame.getBody();
                if (frameBody != null) {
                    sb.append("\n");
                    sb.append(frameBody.defaultText());
                }
            }
            sb.append("\n");
            KLog.d("frame_write", sb.toString());
        }
        return written;
    }
}
