/*
 * Holds one sent clue as mutable fields with a getter and setter each; nothing here checks or
 * derives a value, so every field reads back exactly what was last set, or its Java default.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * One clue the user sent (self/clue_list, self/clue_detail); status 1 and 2 are drawn apart.
 */
public class MineClueBean {
    private String id;
    private String company;
    private String summary;
    /**
     * Boxed Long, unlike status, so it stays null when never set; unboxing getCreateTime() into a
     * long then throws NullPointerException.
     */
    private Long createTime;
    /**
     * Primitive int, so an unset status reads as 0, which is neither 1 nor 2.
     */
    private int status;
    private String statusName;
    private List<String> images;
    private List<String> videos;
    private String cover;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the given list reference itself rather than a copy, so later changes to that list show
     * through getImages(); the same holds for setVideos.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getVideos() {
        return videos;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
