/*
 * An event pairing a text with an enabled flag, both set by the constructor.
 */
package com.fy.information.event;

public class FlaggedText extends ResultBase {
    public boolean enabled = false;
    public String text;

    public FlaggedText(String text, boolean enabled) {
        this.text = text;
        this.enabled = enabled;
    }
}
