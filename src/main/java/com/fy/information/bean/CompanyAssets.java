/*
 * Groups one company's asset figures: amounts and proportions stored as strings, next to a short
 * name, a stock code and a date. It also holds two series of AssetItem entries, one under
 * netAssets and one under totalAssets. Values are kept exactly as given through plain getters and
 * setters, with no parsing or checks, so any field never set stays null.
 */
package com.fy.information.bean;

import java.util.List;

public class CompanyAssets {
    private String date;
    private String goodwillAmount;
    private String incAttrpAmount;
    private String incAttrpProp;
    private String proportion;
    private String shortName;
    private String stockCode;
    private String totalAssetsAmount;
    private String totalAssetsProp;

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

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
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

    /**
     * One point of a series: a report date string and two floats, goodwill and proportion. This
     * proportion is separate from the outer class's string field of the same name.
     */
    public  static  class  AssetItem{
        private String rptDate;
        private float goodwill;
        private float proportion;

        public float getGoodwill() {
            return goodwill;
        }

        /**
         * Takes an int that widens to the float field, so a value stored through this setter has
         * no fractional part. setProportion below works the same way.
         */
        public void setGoodwill(int goodwill) {
            this.goodwill = goodwill;
        }

        public float getProportion() {
            return proportion;
        }

        public void setProportion(int proportion) {
            this.proportion = proportion;
        }

        public String getRptDate() {
            return rptDate;
        }

        public void setRptDate(String date) {
            this.rptDate = date;
        }
    }


    /**
     * The two series share the AssetItem type and are independent lists. Each is null until its
     * setter is called, and the getter returns the stored list object itself.
     */
    private List<AssetItem> netAssets;

    private List<AssetItem> totalAssets;

    public List<AssetItem> getNetAssets() {
        return netAssets;
    }

    public void setNetAssets(List<AssetItem> netAssets) {
        this.netAssets = netAssets;
    }

    public List<AssetItem> getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(List<AssetItem> totalAssets) {
        this.totalAssets = totalAssets;
    }
}
