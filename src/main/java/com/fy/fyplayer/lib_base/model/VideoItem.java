/*
 * A video's source url and its display title, both set only in the constructor and never changed.
 */
package com.fy.fyplayer.lib_base.model;

/**
 * One entry of a PlaylistVideoPlayer's list.
 */
public class VideoItem {
    private String url;
    private String title;

    public VideoItem(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
