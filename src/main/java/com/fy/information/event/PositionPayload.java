/*
 * An event holding a position in its own field, separate from ResultBase's index.
 */
package com.fy.information.event;

public class PositionPayload extends ResultBase {

    public int position;

    public PositionPayload(int position) {
        this.position = position;
    }
}
