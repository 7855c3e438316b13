/*
 * An event carrying just the code given at construction, stored in ResultBase's code field.
 */
package com.fy.information.event;

public class ErrorCodeResult extends ResultBase {
    public ErrorCodeResult(int code) {
        this.code = code;
    }
}
