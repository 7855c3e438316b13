/*
 * An event that carries only a code, set when it is constructed.
 */
package com.fy.information.event;

public class CodeResult extends ResultBase {
    public CodeResult(int code) {
        this.code = code;
    }
}
