/*
 * An event whose sole data is the code given to its constructor.
 */
package com.fy.information.event;

public class TypeCodeResult extends ResultBase {
    public TypeCodeResult(int code) {
        this.code = code;
    }
}
