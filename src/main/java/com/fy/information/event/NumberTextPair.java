/*
 * An event holding a number and a text. Only the constructor sets them, and they are read through
 * getters alone.
 */
package com.fy.information.event;

public class NumberTextPair extends ResultBase {
    private int number;
    private String text;

    public NumberTextPair(int number, String text) {
        this.number = number;
        this.text = text;
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }
}
