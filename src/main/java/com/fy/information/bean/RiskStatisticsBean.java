/*
 * Extends BaseResult with RiskStatisticsItem as its element type; each item pairs three
 * identifying strings with three int counts.
 */
package com.fy.information.bean;

/**
 * Reply of riskStatistics/company: risk counts per company.
 */
public class RiskStatisticsBean extends BaseResult<RiskStatisticsBean.RiskStatisticsItem> {
    public static class RiskStatisticsItem {
        /**
         * cid, shortName and code are strings and stay null when not set.
         */
        private String cid;
        private String shortName;
        private String code;
        /**
         * total, self and refer are primitive ints, so an absent count reads as 0; nothing in this
         * class checks how total relates to self and refer.
         */
        private int total;
        private int self;
        private int refer;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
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

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getSelf() {
            return self;
        }

        public void setSelf(int self) {
            this.self = self;
        }

        public int getRefer() {
            return refer;
        }

        public void setRefer(int refer) {
            this.refer = refer;
        }
    }
}
