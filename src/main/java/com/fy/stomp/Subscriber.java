/*
 * Collects subscription destinations, chaining each addition, then starts or sends their
 * subscriptions.
 */
package com.fy.stomp;

public interface Subscriber {

    Subscriber addDestination(String destination);

    void start();

    void sendAll();
}
