package com.fy.information.bean;

/**
 * One cached response of ApiRequest (table CACHE_BEAN): the request key (url plus body), the
 * response as JSON and the time it was stored, in milliseconds.
 */
public class CacheBean {
    private Long _id;
    private String url;
    private String json;
    private long timestamp;

    public CacheBean(Long _id, String url, String json, long timestamp) {
        this._id = _id;
        this.url = url;
        this.json = json;
        this.timestamp = timestamp;
    }

    public CacheBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
