/*
 * An event with no data of its own, only ResultBase's code, count and index, all zero.
 */
package com.fy.information.event;

public class BlankPayload extends ResultBase {

    public BlankPayload() {
    }

}
