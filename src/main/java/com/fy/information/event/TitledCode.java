/*
 * An event pairing a title with a code, both set by the constructor.
 */
package com.fy.information.event;

public class TitledCode extends ResultBase {
    public String title;

    public TitledCode(String title, int code) {
        this.title = title;
        this.code = code;
    }
}
