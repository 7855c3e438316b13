/*
 * Carries three strings on a ResultBase event, each with its own getter and setter. The inherited
 * code, count and index stay zero unless a caller sets them.
 */
package com.fy.information.event;

public class StringTriple extends ResultBase {
    private String first;
    private String second;
    private String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = third;
        this.third = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

}
