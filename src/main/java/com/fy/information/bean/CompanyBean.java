package com.fy.information.bean;

/**
 * A company as the hot-search lists send it and as the search history stores it (table
 * COMPANY_BEAN). area names the history the row belongs to, e.g. "search_freeoption".
 */
public class CompanyBean {
    private Long _id;
    private String cid;
    private String keyName;
    private String code;
    private String area;

    public CompanyBean(Long _id, String cid, String keyName, String code, String area) {
        this._id = _id;
        this.cid = cid;
        this.keyName = keyName;
        this.code = code;
        this.area = area;
    }

    public CompanyBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCid() {
        return this.cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getKeyName() {
        return this.keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getArea() {
        return this.area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
