/*
 * Holds the five string fields of one item passed through the page bridge, each with a plain
 * getter and setter. Nothing here reads or checks them.
 */
package com.fy.information.bean;

/**
 * Item of the COVID-19 page's JS bridge (JSON): opens a detail page.
 */
public class InfoBean {
    private String id;
    private String cid;
    /**
     * type and origin are plain text, and choosing the detail page by them is done by whoever
     * reads the bean.
     */
    private String type;
    private String origin;
    private String topicId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
