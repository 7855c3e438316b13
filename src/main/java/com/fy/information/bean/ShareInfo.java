/*
 * Four plain string fields with getters and setters, each null until set; ShareInfoBean carries it
 * as its data object.
 */
package com.fy.information.bean;

/**
 * What a share shows: link, title, text and picture (company/graph_share_info, me/share).
 */
public class ShareInfo {
    private String url;
    private String title;
    /**
     * Named content here but summary in ShareBean, while url, title and imageUrl match by name in
     * both.
     */
    private String content;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
