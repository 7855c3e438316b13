package com.fy.information.bean;

/**
 * Local thumbs-up and collected flags of one item (_id) for one session sign (table THUMB_STATE).
 * id is the row key; the same _id under another sign has its own row.
 */
public class ThumbState {
    private Long id;
    private String _id;
    private String sign;
    private boolean isCollected;
    private boolean isThumbsUp;

    public ThumbState(Long id, String _id, String sign, boolean isCollected, boolean isThumbsUp) {
        this.id = id;
        this._id = _id;
        this.sign = sign;
        this.isCollected = isCollected;
        this.isThumbsUp = isThumbsUp;
    }

    public ThumbState() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public boolean getIsCollected() {
        return this.isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public boolean getIsThumbsUp() {
        return this.isThumbsUp;
    }

    public void setIsThumbsUp(boolean isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }
}
