/*
 * An event carrying one text, set at construction and replaceable through setText.
 */
package com.fy.information.event;

public class TextPayload extends ResultBase {
    private String text;

    public TextPayload(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
