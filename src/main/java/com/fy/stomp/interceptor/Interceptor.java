/*
 * One step in a frame chain, with separate hooks for received and sent frames.
 */
package com.fy.stomp.interceptor;

import com.fy.stomp.Chain;

public interface Interceptor {

    boolean onReceive(Chain receive);

    boolean onSend(Chain send);
}
