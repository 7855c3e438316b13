/*
 * Flat record of goodwill figures for one stock, identified by stock code, short name and cid.
 * Every field, including the amounts and proportions, is a String, so callers must parse a value
 * before doing arithmetic with it. Each field stays null until its setter runs.
 */
package com.fy.information.bean;

public class GoodwillBean {

    private String date;
    /**
     * Kept as text rather than a number; nothing in this class parses or validates it, so an empty
     * or non-numeric string is stored as given.
     */
    private String goodwillAmount;
    private String incAttrpAmount;
    private String incAttrpProp;
    private String proportion;

    private String stockCode;           // 股票代码
    private String shortName;           // 股票简称

    /**
     * Like the goodwill fields, this amount and the proportion below are plain strings, and no
     * link between them is enforced here.
     */
    private String totalAssetsAmount;
    private String totalAssetsProp;
    /**
     * Kept alongside stockCode, but the class never checks that the two identify the same stock.
     */
    private String cid;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGoodwillAmount() {
        return goodwillAmount;
    }

    public void setGoodwillAmount(String goodwillAmount) {
        this.goodwillAmount = goodwillAmount;
    }

    public String getIncAttrpAmount() {
        return incAttrpAmount;
    }

    public void setIncAttrpAmount(String incAttrpAmount) {
        this.incAttrpAmount = incAttrpAmount;
    }

    public String getIncAttrpProp() {
        return incAttrpProp;
    }

    public void setIncAttrpProp(String incAttrpProp) {
        this.incAttrpProp = incAttrpProp;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getTotalAssetsAmount() {
        return totalAssetsAmount;
    }

    public void setTotalAssetsAmount(String totalAssetsAmount) {
        this.totalAssetsAmount = totalAssetsAmount;
    }

    public String getTotalAssetsProp() {
        return totalAssetsProp;
    }

    public void setTotalAssetsProp(String totalAssetsProp) {
        this.totalAssetsProp = totalAssetsProp;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
