/*
 * Models one risk express entry in a list, built on MultiItemBean. Most server fields are text or
 * flags with accessor pairs. collect, thumbsUp, thumbsUpCnt and read hold per-user state that the
 * client can change through the setters. tagList and companyList hold nested objects, and
 * ExpressCompany carries the identifiers of each company an entry names. sort is both public and
 * covered by accessors, so the pager and other code reach the same value either way.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * One entry of the risk express list (special/v1/recommandList), paged by sort. read is kept on
 * the client once the entry was opened.
 */
public class ExpressBean extends MultiItemBean {
    /**
     * Read directly by the pager: the last entry's sort keys the next page.
     */
    public long sort;
    /**
     * This String id of the entry is separate from the numeric sort used for paging. Neither can
     * stand in for the other.
     */
    private String _id;
    private String cid;
    private String type;
    /**
     * dataType is an int while type is a String. Both are kept as sent, and nothing in this class
     * maps one to the other.
     */
    private int dataType;
    private String title;
    private String summary;
    private String url;
    /**
     * date is display text and plays no part in paging.
     */
    private String date;
    private String punish;
    private String refer;
    private String shortName;
    private String code;
    /**
     * collect, thumbsUp and thumbsUpCnt are independent fields. Setting thumbsUp does not change
     * thumbsUpCnt, so a toggle must update both to keep the count in step.
     */
    private boolean collect;
    private boolean thumbsUp;
    private int thumbsUpCnt;
    private boolean read;
    /**
     * Both lists stay null if they are never set, so code that iterates them must check for null
     * first.
     */
    private List<Tag> tagList;
    private List<ExpressCompany> companyList;

    /**
     * This returns the same public field the pager reads directly, so a value set through either
     * path is seen by both.
     */
    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPunish() {
        return punish;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public List<Tag> getTagList() {
        return tagList;
    }

    public void setTagList(List<Tag> tagList) {
        this.tagList = tagList;
    }

    public List<ExpressCompany> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<ExpressCompany> companyList) {
        this.companyList = companyList;
    }

    /**
     * A company the entry concerns.
     */
    public static class ExpressCompany {
        private String cid;
        private String stockName;
        private String code;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
