/*
 * An event wrapping one CallPollTask from RefreshManager. The constructor sets it, and setPayload
 * can replace it later.
 */
package com.fy.information.event;

import com.fy.information.mvp.refresh.RefreshManager.CallPollTask;

public class PayloadWrapper extends ResultBase {
    private CallPollTask payload;

    public CallPollTask getPayload() {
        return payload;
    }

    public void setPayload(CallPollTask payload) {
        this.payload = payload;
    }

    public PayloadWrapper(CallPollTask payload) {
        this.payload = payload;
    }
}
