/*
 * Builds each STOMP frame the client sends, plus the local error and heart-beat frames. Every
 * method fills a FrameBuilder with protocol headers and attaches an Endpoint as the frame's extra.
 * It sets the command last, because setCommand rejects SEND, MESSAGE and ERROR without a body. The
 * error and heart-beat frames carry a fixed text/plain UTF-8 body and a receipt-id naming their
 * kind, and content-length is the UTF-8 byte count of that body. Only the three methods that copy
 * a source frame keep a tag, the source's, which RealCall uses to choose between writeFrame and
 * readFrame.
 */
package com.fy.stomp;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.fy.stomp.util.NumberChecker;

import java.nio.charset.Charset;

public class DefaultFrameFactory implements FrameFactory {

    @Override
    public StompFrame disconnectFrame(String hostUrl, String hostAddress) {
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder();
        StompCommand command = StompCommand.DISCONNECT;
        // Asks the server for a RECEIPT whose id is the shared DISCONNECT_RECEIPT_ID constant.
        builder.addHeader("receipt", StompConstants.DISCONNECT_RECEIPT_ID);
        // The two-string overload builds the same Endpoint.of(hostUrl, hostAddress) that the other
        // methods pass in directly.
        builder.setExtra(hostUrl, hostAddress);
        // DISCONNECT is one of the commands allowed a null body.
        builder.setCommand(command, null);
        return builder.build();
    }

    @Override
    public StompFrame unsubscribeFrame(String destination, String hostAddress, String subscriptionId) {
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder();
        StompCommand command = StompCommand.UNSUBSCRIBE;
        // UNSUBSCRIBE sends only the subscription id, which under STOMP must equal the id of the
        // matching SUBSCRIBE.
        builder.addHeader("id", subscriptionId);
        builder.setExtra(destination, hostAddress);
        builder.setCommand(command, null);
        return builder.build();
    }

    @Override
    public StompFrame subscribeFrame(String destination, String hostAddress, String topic, String subscriptionId) {
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder();
        StompCommand command = StompCommand.SUBSCRIBE;
        builder.addHeader("destination", topic);
        // Under STOMP, auto acknowledgement means the client sends no ACK frames for messages on
        // this subscription.
        builder.addHeader("ack", "auto");
        builder.addHeader("id", subscriptionId);
        // The endpoint comes from destination and hostAddress. SubscribeTask fills these with the
        // connection URL's host and port.
        builder.setExtra(Endpoint.of(destination, hostAddress));
        builder.setCommand(command, null);
        return builder.build();
    }

    @Override
    public StompFrame connectFrame(String hostUrl, String hostAddress, String heartBeat) {
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder();
        StompCommand command = StompCommand.CONNECT;
        // Offers STOMP 1.1 and 1.2, and the server chooses one.
        builder.addHeader("accept-version", "1.1,1.2");
        // The host header is left out when hostUrl is null or empty.
        if (!TextUtils.isEmpty(hostUrl)) {
            builder.addHeader("host", hostUrl);
        }
        // The header is added only when NumberChecker accepts the string. The same value is used
        // for both directions, so "10000" becomes "10000,10000".
        if (NumberChecker.isNumber(heartBeat)) {
            builder.addHeader("heart-beat", heartBeat.concat(",").concat(heartBeat));
        }
        builder.setExtra(Endpoint.of(hostUrl, hostAddress));
        builder.setCommand(command, null);
        return builder.build();
    }

    @Override
    public StompFrame errorFrame(String content, Endpoint extra) {
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder();
        StompCommand command = StompCommand.ERROR;
        // content must not be null, because it is both encoded into the body and measured below.
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        FrameBody body = FrameBody.create(contentType, content);
        // Counts UTF-8 bytes, not characters: "é" gives content-length 2.
        int length = content.getBytes(Charset.forName("UTF-8")).length;
        builder.addHeader("receipt-id", "plain_error");
        builder.addHeader("content-type", "text/plain;charset=UTF-8");
        builder.addHeader("content-length", String.valueOf(length));
        builder.setExtra(extra);
        builder.setCommand(command, body);
        return builder.build();
    }

    @Override
    public StompFrame heartBeatFrame(Endpoint extra) {
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder();
        // The heart beat is a MESSAGE frame, so it needs a body. The fixed heart_beat text is 10
        // ASCII bytes, giving content-length 10.
        StompCommand command = StompCommand.MESSAGE;
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        int length = StompConstants.HEART_BEAT.getBytes(Charset.forName("UTF-8")).length;
        FrameBody body = FrameBody.create(contentType, StompConstants.HEART_BEAT);
        builder.addHeader("receipt-id", "heart-beat");
        builder.addHeader("content-type", "text/plain;charset=UTF-8");
        builder.addHeader("content-length", String.valueOf(length));
        builder.setExtra(extra);
        builder.setCommand(command, body);
        return builder.build();
    }

    @Override
    public StompFrame closeErrorFrame(StompFrame frame, Endpoint extra) {
        // The copy shares the source frame's Headers object, so the headers added here are
        // appended to the source frame as well, after any it already had.
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder(frame);
        StompCommand command = StompCommand.ERROR;
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        FrameBody body = FrameBody.create(contentType, StompConstants.WEBSOCKET_CLOSED);
        int length = StompConstants.WEBSOCKET_CLOSED.getBytes(Charset.forName("UTF-8")).length;
        builder.addHeader("receipt-id", "closed_error");
        builder.addHeader("content-type", "text/plain;charset=UTF-8");
        builder.addHeader("content-length", String.valueOf(length));
        // code and reason are copied from the source frame. A missing one is added with a null
        // value.
        builder.addHeader("code", frame.getHeader("code"));
        builder.addHeader("reason", frame.getHeader("reason"));
        builder.setExtra(extra);
        builder.setCommand(command, body);
        return builder.build();
    }

    @Override
    public StompFrame closingErrorFrame(StompFrame frame, Endpoint extra) {
        // Same shape as closeErrorFrame, with the closing text and receipt-id. It also shares and
        // extends the source frame's headers.
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder(frame);
        StompCommand command = StompCommand.ERROR;
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        FrameBody body = FrameBody.create(contentType, StompConstants.WEBSOCKET_CLOSING);
        int length = StompConstants.WEBSOCKET_CLOSING.getBytes(Charset.forName("UTF-8")).length;
        builder.addHeader("receipt-id", "closing_error");
        builder.addHeader("content-type", "text/plain;charset=UTF-8");
        builder.addHeader("content-length", String.valueOf(length));
        builder.addHeader("code", frame.getHeader("code"));
        builder.addHeader("reason", frame.getHeader("reason"));
        builder.setExtra(extra);
        builder.setCommand(command, body);
        return builder.build();
    }

    @Override
    public StompFrame failureErrorFrame(StompFrame frame, Endpoint extra) {
        // Copies the source frame but, unlike the two close variants, adds no code or reason
        // headers.
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder(frame);
        StompCommand command = StompCommand.ERROR;
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        FrameBody body = FrameBody.create(contentType, StompConstants.WEBSOCKET_FAILURE);
        int length = StompConstants.WEBSOCKET_FAILURE.getBytes(Charset.forName("UTF-8")).length;
        builder.addHeader("receipt-id", "failure_error");
        builder.addHeader("content-type", "text/plain;charset=UTF-8");
        builder.addHeader("content-length", String.valueOf(length));
        builder.setExtra(extra);
        builder.setCommand(command, body);
        return builder.build();
    }

    @Override
    public StompFrame retryErrorFrame(Endpoint extra) {
        // Starts from an empty builder, so no headers or tag from any earlier frame are carried
        // over.
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder();
        StompCommand command = StompCommand.ERROR;
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        FrameBody body = FrameBody.create(contentType, StompConstants.RETRY_CONNECT);
        int length = StompConstants.RETRY_CONNECT.getBytes(Charset.forName("UTF-8")).length;
        builder.addHeader("receipt-id", "retry_error");
        builder.addHeader("content-type", "text/plain;charset=UTF-8");
        builder.addHeader("content-length", String.valueOf(length));
        builder.setExtra(extra);
        builder.setCommand(command, body);
        return builder.build();
    }

    @Override
    public StompFrame sendFrame(@NonNull String destination, String hostUrl,
                                String hostAddress, @NonNull String body) {
        StompFrame.FrameBuilder builder = new StompFrame.FrameBuilder();
        StompCommand command = StompCommand.SEND;
        ContentType contentType = ContentType.create("text/plain", "UTF-8");
        FrameBody frameBody = FrameBody.create(contentType, body);
        // content-length counts UTF-8 bytes to match the charset declared in content-type, so
        // "héllo" yields 6.
        int length = body.getBytes(Charset.forName("UTF-8")).length;
        builder.addHeader("destination", destination);
        builder.addHeader("content-type", "text/plain;charset=UTF-8");
        builder.addHeader("content-length", String.valueOf(length));
        // The destination header names the STOMP target. hostUrl and hostAddress only form the
        // frame's Endpoint extra.
        builder.setExtra(Endpoint.of(hostUrl, hostAddress));
        builder.setCommand(command, frameBody);
        return builder.build();
    }
}
