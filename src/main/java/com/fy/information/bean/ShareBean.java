/*
 * Four string fields with getters and setters, each null until set.
 */
package com.fy.information.bean;

/**
 * Share payload sent by the COVID-19 page's JS bridge (JSON).
 */
public class ShareBean {
    private String url;
    private String title;
    /**
     * The text field is named summary here but content in ShareInfo, so copying one into the other
     * must map it by hand.
     */
    private String summary;
    private String imageUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
