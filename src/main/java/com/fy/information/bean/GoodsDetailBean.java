/*
 * Carries the full record of one shop item as plain fields with getters and setters, including its
 * banner images, HTML detail and colour and size options. No method checks or combines the fields,
 * so rules such as which status values mean what are applied by the pages that read the bean.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * One goods item of the points shop in full (pointsRedeem/goods): what the detail page shows and
 * what the order page takes over. status: 1 on sale, -1 taken off the shelf.
 */
public class GoodsDetailBean {
    private String _id;
    private String title;
    private String describe;
    private String image;
    private int integral;
    private int type;
    /**
     * An instance whose status was never set holds 0, which is neither of the two documented
     * values.
     */
    private int status;
    private List<String> bannerImages;
    /**
     * HTML text of the detail section, loaded as the page body.
     */
    private String detail;
    /**
     * colors and sizes stay null until set, so readers must allow for null as well as an empty
     * list.
     */
    private List<String> colors;
    private List<String> sizes;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean too.
     */
    public List<String> getBannerImages() {
        return bannerImages;
    }

    public void setBannerImages(List<String> bannerImages) {
        this.bannerImages = bannerImages;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<String> getColors() {
        return colors;
    }

    public void setColors(List<String> colors) {
        this.colors = colors;
    }

    public List<String> getSizes() {
        return sizes;
    }

    public void setSizes(List<String> sizes) {
        this.sizes = sizes;
    }
}
