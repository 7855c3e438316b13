/*
 * The base for event objects, with public code, count and index fields that all start at zero.
 */
package com.fy.information.event;

public class ResultBase {
    public int code;

    public int count;
    public int index;
}
