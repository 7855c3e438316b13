/*
 * An event carrying only the code set at construction; count and index stay zero.
 */
package com.fy.information.event;

public class SizeCodeResult extends ResultBase {
    public SizeCodeResult(int code) {
        this.code = code;
    }
}
