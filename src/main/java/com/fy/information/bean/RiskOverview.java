/*
 * Holds one labelled value plus a list of DetailBean parts; the getters return stored fields only,
 * so nothing here checks that the parts add up to value.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * One period of the risk overview chart (special/riskSummary), split by risk type in detail.
 */
public class RiskOverview {
    private String label;
    /**
     * value is a float while DetailBean.value is an int, so the two are kept in different numeric
     * types.
     */
    private float value;
    /**
     * Null, not empty, when never set.
     */
    private List<DetailBean> detail;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    public static class DetailBean {
        private String type;
        private int value;
        /**
         * proportion is a String, not a number, and is stored as given.
         */
        private String proportion;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }
    }
}
