/*
 * Holds one risk item as a flat set of string, number and flag fields plus a list of RiskCompany
 * entries; it extends MultiItemBean, and all its own methods only store or return a field.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * One risk item of the risk express lists (special/hotInformationList).
 */
public class RiskBean extends MultiItemBean {
    /**
     * Field and accessors keep the leading underscore, get_id and set_id, rather than the usual
     * getId naming.
     */
    private String _id;
    private String cid;
    private String type;
    private String title;
    private String punish;
    private String refer;
    private String date;
    private String shortName;
    private String code;
    /**
     * status is a String here, not an int as in MineClueBean, so comparisons against it must be
     * string comparisons.
     */
    private String status;
    /**
     * amplitude is kept as a String, so any numeric use needs parsing.
     */
    private String amplitude;
    /**
     * sort is a primitive long and dataType a primitive int, so both read as 0 when never set.
     */
    private long sort;
    private int dataType;
    /**
     * Defaults to false; setCollect only flips this object's flag.
     */
    private boolean collect;
    /**
     * Null when never set, not an empty list; setCompanyList stores the given reference without
     * copying.
     */
    private List<RiskCompany> companyList;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public List<RiskCompany> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<RiskCompany> companyList) {
        this.companyList = companyList;
    }

    /**
     * Static nested class holding only a stock name; it has no reference to the RiskBean that
     * lists it.
     */
    public static class RiskCompany {
        private String stockName;

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }
    }
}
