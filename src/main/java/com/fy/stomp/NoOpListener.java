package com.fy.stomp;

/**
 * Callback that ignores every event. Use it where a StompClient.Callback is required but nothing
 * should happen.
 */
public class NoOpListener implements StompClient.Callback {

    @Override
    public void onOpen() {

    }

    @Override
    public void onMessage(StompFrame frame, String demandSubscribe, String message) {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onErrorWithCode(String code, String reason) {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onClosedWithReason(String code, String reason) {

    }

    @Override
    public void onClosing() {

    }

    @Override
    public void onClosingWithReason(String code, String reason) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onFailureWithReason(String code, String reason) {

    }

    @Override
    public void onCancel() {

    }
}
