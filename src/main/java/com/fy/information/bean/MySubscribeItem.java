/*
 * Pairs two strings, type and value, with plain getters and setters; both are null until set and
 * neither is checked.
 */
package com.fy.information.bean;

/**
 * One channel of a subscription group (subscribe/list).
 */
public class MySubscribeItem {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
