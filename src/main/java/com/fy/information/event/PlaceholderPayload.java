/*
 * An event type with no fields of its own, only ResultBase's zeroed code, count and index.
 */
package com.fy.information.event;

public class PlaceholderPayload extends ResultBase {

    public PlaceholderPayload() {
    }

}
