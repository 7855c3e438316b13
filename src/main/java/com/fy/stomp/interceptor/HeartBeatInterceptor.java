/*
 * Sets up and stops a HeartBeat for each session from the STOMP heart-beat header. On send, a
 * CONNECT creates a new HeartBeat and stores the header's two values as its remote setting, and a
 * DISCONNECT stops it. On receive, CONNECTED stores the server's values as the local setting and
 * starts the beat. MESSAGE frames whose body is "heart_beat" are consumed here.
 */
package com.fy.stomp.interceptor;

import android.text.TextUtils;

import com.fy.stomp.Chain;
import com.fy.stomp.FrameBody;
import com.fy.stomp.HeartBeat;
import com.fy.stomp.StompCommand;
import com.fy.stomp.StompFrame;
import com.fy.stomp.StompSession;

import com.fy.stomp.util.NumberChecker;

public class HeartBeatInterceptor implements Interceptor {

    @Override
    public boolean onReceive(Chain chain) {
        StompFrame frame = chain.getFrame();
        StompCommand command = frame.getCommand();
        StompSession connection = chain.getCallback();
        if (connection == null) {
            chain.writeFrame(frame);
            return false;
        }
        HeartBeat heartBeat = connection.getHeartBeat();
        FrameBody frameBody = frame.getBody();
        // heartBeat is null when no CONNECT went through onSend for this session, and then
        // CONNECTED is passed on without starting anything.
        if (command == StompCommand.CONNECTED && heartBeat != null) {
            String heartBeatString = frame.getHeader("heart-beat");
            if (!TextUtils.isEmpty(heartBeatString)) {
                // "10000,5000" gives 10000 and 5000. A single value, a non-numeric part or a
                // missing header gives 0 and 0. Parts after the second are ignored.
                String[] heartBeats = heartBeatString.split(",");
                if (heartBeats.length >= 2 && NumberChecker.isNumber(heartBeats[0]) && NumberChecker.isNumber(heartBeats[1])) {
                    heartBeat.setLocalHeartBeat(Long.parseLong(heartBeats[0]), Long.parseLong(heartBeats[1]));
                } else {
                    heartBeat.setLocalHeartBeat(0L, 0L);
                }
            } else {
                heartBeat.setLocalHeartBeat(0L, 0L);
            }
            heartBeat.start();
        } else if (command == StompCommand.MESSAGE) {
            String body = frameBody == null ? null : frameBody.text();
            if ("heart_beat".equals(body)) {
                // Returning true without writeFrame keeps heart-beat messages from every later
                // step.
                return true;
            }
        }
        return chain.writeFrame(frame);
    }

    @Override
    public boolean onSend(Chain chain) {
        StompFrame frame = chain.getFrame();
        StompCommand command = frame.getCommand();
        StompSession connection = chain.getCallback();
        // Without a session the frame is not passed on.
        if (connection == null) {
            return false;
        }
        if (command == StompCommand.CONNECT) {
            // Each CONNECT replaces the session's HeartBeat; any earlier one is not stopped here.
            HeartBeat heartBeat = new HeartBeat(connection);
            connection.setHeartBeat(heartBeat);
            String heartBeatString = frame.getHeader("heart-beat");
            if (!TextUtils.isEmpty(heartBeatString)) {
                String[] heartBeats = heartBeatString.split(",");
                if (heartBeats.length >= 2 && NumberChecker.isNumber(heartBeats[0]) && NumberChecker.isNumber(heartBeats[1])) {
                    heartBeat.setRemoteHeartBeat(Long.parseLong(heartBeats[0]), Long.parseLong(heartBeats[1]));
                } else {
                    heartBeat.setRemoteHeartBeat(0L, 0L);
                }
            } else {
                heartBeat.setRemoteHeartBeat(0L, 0L);
            }
        } else if (command == StompCommand.DISCONNECT) {
            HeartBeat heartBeat = connection.getHeartBeat();
            if (heartBeat != null) {
                heartBeat.stop();
            }
        }
        // Every frame that reaches this line is passed on, whatever its command.
        return chain.readFrame(frame);
    }
}
