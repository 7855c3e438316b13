/*
 * Checked exception whose message is the result string passed in.
 */
package com.fy.information.utils.exception;

public class ResultException extends Exception {
    public ResultException(String result) {
        super(result);
    }
}
