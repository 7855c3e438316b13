package com.fy.stomp.config;

/**
 * Thread settings of the STOMP client.
 */
public class ThreadConfig {
    /** Core threads of a connection's scheduler (heart-beat and timeout timers). */
    public static final int POOL_SIZE = 2;
}
