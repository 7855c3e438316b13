/*
 * Checked exception that carries only a message, with no cause.
 */
package com.fy.information.utils.exception;

public class ParamException extends Exception {
    public ParamException(String message) {
        super(message);
    }
}
