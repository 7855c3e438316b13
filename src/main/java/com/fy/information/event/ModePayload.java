/*
 * An event carrying a mode and a position; code is always 6, and the position goes in index.
 */
package com.fy.information.event;

public class ModePayload extends ResultBase {

    public int mode;

    public ModePayload(int mode, int position) {
        this.mode = mode;
        this.index = position;
        this.code = 6;
    }
}
