/*
 * Callback whose every method does nothing, usable wherever a StompClient.Callback is required. A
 * subclass overrides only the events it needs.
 */
package com.fy.stomp;

public class NoOpListener implements StompClient.Callback {

    @Override
    public void onStart() {

    }

    @Override
    public void onMessage(StompFrame frame, String demandSubscribe, String message) {

    }

    @Override
    public void onInfo(String error) {

    }

    @Override
    public void onOpen(String code, String reason) {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onTimeout(String code, String reason) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onClose(String code, String reason) {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onErrorCode(String code, String reason) {

    }

    @Override
    public void onCancelled() {

    }
}
