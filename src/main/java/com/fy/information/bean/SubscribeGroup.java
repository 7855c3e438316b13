/*
 * Names a group with a type string and holds its entries as a list of strings; setList keeps the
 * given list reference without copying.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * One group of channels (subscribe/list).
 */
public class SubscribeGroup {
    private String type;
    private List<String> list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
