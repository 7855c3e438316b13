package com.fy.information.bean;

/**
 * One entry of the home page game/activity banner: its picture (a drawable resource), its name
 * and its type (1 to 5, the game it opens).
 */
public class ActiveBannerItem extends MultiItemBean {
    private int imgRes;
    private String name;
    private int type;

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
