package com.fy.information.bean;

/**
 * One row of the subscription editor: type 3 a channel (name, within the group typeName),
 * type 4 the header of group typeName.
 */
public class ChannelBean {
    private int type;
    private String name;
    private String typeName;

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

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
