/*
 * An event pairing a text label with a code, both set at construction.
 */
package com.fy.information.event;

public class NamedCode extends ResultBase {
    public String label;

    public NamedCode(String label, int code) {
        this.label = label;
        this.code = code;
    }
}
