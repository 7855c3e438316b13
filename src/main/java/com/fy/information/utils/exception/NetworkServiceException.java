/*
 * Checked exception for a missing network service, optionally wrapping a cause.
 */
package com.fy.information.utils.exception;

public class NetworkServiceException extends Exception {
    public NetworkServiceException(Throwable cause) {
        super("No network service!", cause);
    }

    public NetworkServiceException(String message, Throwable cause) {
        // Joins the fixed text and the message with an underscore; a null message throws from
        // concat.
        super("No network service!_".concat(message), cause);
    }

    public NetworkServiceException(String message) {
        super(message);
    }
}
