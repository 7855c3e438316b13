/*
 * Checked exception with a message and an optional string code; the one-argument constructor
 * leaves the code null.
 */
package com.fy.information.utils.exception;

public class CodedException extends Exception {

    private String code;

    public CodedException(String message) {
        super(message);
    }

    public CodedException(String message, String code) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

}
