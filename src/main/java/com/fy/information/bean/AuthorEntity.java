package com.fy.information.bean;

/**
 * An author of an article or video: name and avatar.
 */
public class AuthorEntity {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
