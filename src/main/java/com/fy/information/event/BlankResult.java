/*
 * An empty event type; its inherited code, count and index stay zero.
 */
package com.fy.information.event;

public class BlankResult extends ResultBase {

    public BlankResult() {
    }

}
