/*
 * Holds one shop list entry as four fields with plain getters and setters; it neither checks nor
 * derives any value.
 */
package com.fy.information.bean;

/**
 * One goods item in the points shop lists.
 */
public class GoodsBean {
    private String _id;
    private String title;
    private String image;
    /**
     * Because integral is an int, it reads as 0 when never set, not null.
     */
    private int integral;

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
}
