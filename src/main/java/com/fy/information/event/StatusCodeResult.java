/*
 * An event whose only data is the code passed to its constructor.
 */
package com.fy.information.event;

public class StatusCodeResult extends ResultBase {
    public StatusCodeResult(int code) {
        this.code = code;
    }
}
