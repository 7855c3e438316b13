/*
 * Carries one article's collected and thumbs-up flags with a Long id, a String _id and a sign
 * string. It is built either in one step by the five-argument constructor or empty and then filled
 * by setters.
 */
package com.fy.information.bean;

public class ArticleState {
    private Long id;

    private String _id;

    private boolean isCollected;

    private boolean isThumbsUp;

    private String sign;

    public ArticleState(Long id, String _id, boolean isCollected, boolean isThumbsUp, String sign) {
        this.id = id;
        this._id = _id;
        this.isCollected = isCollected;
        this.isThumbsUp = isThumbsUp;
        this.sign = sign;
    }

    /**
     * Leaves both flags false and id, _id and sign null until setters run.
     */
    public ArticleState() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isThumbsUp() {
        return isThumbsUp;
    }

    public void setThumbsUp(boolean thumbsUp) {
        isThumbsUp = thumbsUp;
    }

    /**
     * getIsCollected/setIsCollected and isCollected/setCollected read and write the same field, so
     * a change made through one pair is seen by the other. The thumbs-up accessors below share a
     * field in the same way.
     */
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

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
