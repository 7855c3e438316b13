/*
 * Lists the STOMP client and server commands with their exact wire names, and converts between
 * enum values and those names.
 */
package com.fy.stomp;

import android.text.TextUtils;

public enum StompCommand {

    // client stomp commands
    SEND("SEND"),
    SUBSCRIBE("SUBSCRIBE"),
    UNSUBSCRIBE("UNSUBSCRIBE"),
    BEGIN("BEGIN"),
    COMMIT("COMMIT"),
    ABORT("ABORT"),
    ACK("ACK"),
    NACK("NACK"),
    DISCONNECT("DISCONNECT"),
    CONNECT("CONNECT"),

    // server stomp commands
    MESSAGE("MESSAGE"),
    RECEIPT("RECEIPT"),
    ERROR("ERROR"),
    CONNECTED("CONNECTED");

    private final String value;

    StompCommand(String value) {
        this.value = value;
    }

    /**
     * Case-sensitive: "send" does not match SEND, and null or empty never matches.
     */
    public boolean matches(String name) {
        return !TextUtils.isEmpty(name) && name.equals(this.value);
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * The command line of a serialized frame: the name followed by LF.
     */
    public String headerLine() {
        return value.concat("\n");
    }

    /**
     * Exact, case-sensitive comparison. Unknown, lower-case, null or empty input all parse as
     * ERROR, so "connected" gives ERROR and parse never returns null.
     */
    public static StompCommand parse(String value) {
        StompCommand command = ERROR;
        if (!TextUtils.isEmpty(value)) {
            if (value.equals(SEND.value)) {
                command = SEND;
            } else if (value.equals(SUBSCRIBE.value)) {
                command = SUBSCRIBE;
            } else if (value.equals(UNSUBSCRIBE.value)) {
                command = UNSUBSCRIBE;
            } else if (value.equals(BEGIN.value)) {
                command = BEGIN;
            } else if (value.equals(COMMIT.value)) {
                command = COMMIT;
            } else if (value.equals(ABORT.value)) {
                command = ABORT;
            } else if (value.equals(ACK.value)) {
                command = ACK;
            } else if (value.equals(NACK.value)) {
                command = NACK;
            } else if (value.equals(DISCONNECT.value)) {
                command = DISCONNECT;
            } else if (value.equals(MESSAGE.value)) {
                command = MESSAGE;
            } else if (value.equals(RECEIPT.value)) {
                command = RECEIPT;
            } else if (value.equals(ERROR.value)) {
                command = ERROR;
            } else if (value.equals(CONNECTED.value)) {
                command = CONNECTED;
            } else if (value.equals(CONNECT.value)) {
                command = CONNECT;
            }
        }
        return command;
    }
}
