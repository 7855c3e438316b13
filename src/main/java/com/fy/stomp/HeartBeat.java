/*
 * Schedules periodic heart beats for one session from the local and remote heart-beat pairs. start
 * works out the interval and schedules HeartBeatTask at a fixed rate on the session's scheduler.
 * Each run dispatches a heart-beat frame through the session's call factory, or writes a bare line
 * feed to the WebSocket. stop cancels the task and drops the session, after which a run finds no
 * session and does nothing.
 */
package com.fy.stomp;

import okhttp3.WebSocket;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HeartBeat {

    private StompSession connection;
    /**
     * The scheduled run, kept so that stop can cancel it.
     */
    private ScheduledFuture beatTask;

    //The time duration as ms
    private long interval;
    /**
     * Each pair is [cx, cy]. start reads index 1 of the local pair and index 0 of the remote pair.
     */
    private long[] localHeartBeat;
    private long[] remoteHeartBeat;

    public HeartBeat(StompSession connection) {
        this.connection = connection;
    }

    public void start() {
        // Both setters must run before start. Example: remote 10000,0 and local 0,15000 give a
        // 15000 ms interval. A 0 on either side schedules nothing.
        interval = (remoteHeartBeat[0] == 0 || localHeartBeat[1] == 0)
                ? 0 : Math.max(remoteHeartBeat[0], localHeartBeat[1]);
        if (interval != 0) {
            ScheduledExecutorService executor = connection.getSchedulerService();
            // Nothing is scheduled when the session has no scheduler or it is shut down, and
            // beatTask stays null.
            if (executor != null && !executor.isShutdown()) {
                // An initial delay of 0 sends the first beat at once.
                beatTask = executor.scheduleAtFixedRate(new HeartBeatTask(),
                        0, interval, TimeUnit.MILLISECONDS);
            }
        }
    }

    public void stop() {
        if (beatTask != null) {
            // cancel(true) also interrupts a run that is in progress.
            beatTask.cancel(true);
            beatTask = null;
            // A run that reads connection after this finds null and skips its work.
            connection = null;
        }
    }

    /**
     * Once the array exists, later calls overwrite it in place.
     */
    public void setLocalHeartBeat(long cx, long cy) {
        if (localHeartBeat == null) {
            localHeartBeat = new long[]{cx, cy};
        } else {
            localHeartBeat[0] = cx;
            localHeartBeat[1] = cy;
        }
    }

    public void setRemoteHeartBeat(long cx, long cy) {
        if (remoteHeartBeat == null) {
            remoteHeartBeat = new long[]{cx, cy};
        } else {
            remoteHeartBeat[0] = cx;
            remoteHeartBeat[1] = cy;
        }
    }

    class HeartBeatTask implements Runnable {

        @Override
        public void run() {
            // Reads the field once into a local, so a stop during the run cannot null it halfway
            // through.
            StompSession connection = HeartBeat.this.connection;
            if (connection != null) {
                StompCall.CallFactory callFactory = connection.getCallFactory();
                FrameFactory frameFactory = connection.getFrameFactory();
                if (frameFactory != null) {
                    callFactory.newCall(frameFactory.heartBeatFrame(connection.getEndpoint())).dispatch();
                } else {
                    // without a frame factory a bare line feed is sent as heart beat
                    WebSocket session = connection.getWebSocket();
                    if (session != null) {
                        session.send(StompConstants.LF);
                    }
                }
            }
        }
    }
}
