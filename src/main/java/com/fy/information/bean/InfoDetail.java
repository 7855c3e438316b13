/*
 * Gathers everything one detail page can show into a single bean: text fields for the heading,
 * body HTML and source, counters and flags for likes, collection and following, and lists of tags,
 * images, companies, related items and authors. Each field has a plain getter and setter with no
 * logic between them. One bean type therefore serves all four detail kinds, and any field a given
 * kind lacks stays at its Java default of null, 0 or false.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * Body of a news, original, risk or special detail (risk_detail, news_detail, original_detail,
 * specialTopic/special_detail).
 */
public class InfoDetail {
    private String cid;
    private String name;
    private String origin;
    private String head;
    private String html;
    /**
     * friendlyDate is text as received, and this bean does no date parsing.
     */
    private String friendlyDate;
    private String publisher;
    private String summary;
    private String url;
    private String picture;
    /**
     * thumbsUp and thumbsUpCnt are stored apart, and changing the flag through its setter does not
     * move the count, so a caller toggling a like updates both.
     */
    private boolean thumbsUp;
    private int thumbsUpCnt;
    /**
     * collection and showPdf are plain flags that start false when not set.
     */
    private boolean collection;
    private boolean showPdf;
    /**
     * followerStatus and followersNum are likewise independent, so following does not change the
     * number here.
     */
    private boolean followerStatus;
    private int followersNum;
    /**
     * contentNum and followersNum are ints and read 0 when never set.
     */
    private int contentNum;
    /**
     * tag holds a single string while tags holds Tag objects, and the bean keeps both without
     * deriving one from the other.
     */
    private String tag;
    private List<Tag> tags;
    /**
     * Every list field below is null until set, so readers must check for null before iterating.
     */
    private List<String> attachments;
    private List<String> contents;
    private List<String> images;
    private List<String> columns;
    /**
     * companies reuses InformationBean.Company, the Parcelable company type, so the same objects
     * can be passed on through a Parcel.
     */
    private List<InformationBean.Company> companies;
    private List<RelationInfo> relations;
    private List<Information2> relationNews;
    private List<AuthorEntity> authors;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getFriendlyDate() {
        return friendlyDate;
    }

    public void setFriendlyDate(String friendlyDate) {
        this.friendlyDate = friendlyDate;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean isThumbsUp() {
        return thumbsUp;
    }

    public void setThumbsUp(boolean thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    public int getThumbsUpCnt() {
        return thumbsUpCnt;
    }

    public void setThumbsUpCnt(int thumbsUpCnt) {
        this.thumbsUpCnt = thumbsUpCnt;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public boolean isShowPdf() {
        return showPdf;
    }

    public void setShowPdf(boolean showPdf) {
        this.showPdf = showPdf;
    }

    public boolean isFollowerStatus() {
        return followerStatus;
    }

    public void setFollowerStatus(boolean followerStatus) {
        this.followerStatus = followerStatus;
    }

    public int getFollowersNum() {
        return followersNum;
    }

    public void setFollowersNum(int followersNum) {
        this.followersNum = followersNum;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Like every list getter here, it returns the stored list, not a copy.
     */
    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public List<InformationBean.Company> getCompanies() {
        return companies;
    }

    public void setCompanies(List<InformationBean.Company> companies) {
        this.companies = companies;
    }

    public List<RelationInfo> getRelations() {
        return relations;
    }

    public void setRelations(List<RelationInfo> relations) {
        this.relations = relations;
    }

    public List<Information2> getRelationNews() {
        return relationNews;
    }

    /**
     * Replaces the whole related-news list reference and does not merge it with the list held
     * before.
     */
    public void setRelationNews(List<Information2> relationNews) {
        this.relationNews = relationNews;
    }

    public List<AuthorEntity> getAuthors() {
        return authors;
    }

    public void setAuthors(List<AuthorEntity> authors) {
        this.authors = authors;
    }
}
