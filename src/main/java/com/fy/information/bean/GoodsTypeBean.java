package com.fy.information.bean;

/**
 * A goods category of the points shop; type 0 is the "all" tab the client adds.
 */
public class GoodsTypeBean {
    private int type;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
