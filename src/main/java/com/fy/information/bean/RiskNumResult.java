/*
 * Response whose payload groups five risk statistics, each kept as a String.
 */
package com.fy.information.bean;

public class RiskNumResult extends BaseInstanceBean<RiskNumResult.RiskNumStats> {


    /**
     * Because every figure is a String, values such as an average can arrive with decimals or
     * formatting exactly as sent, and callers that need arithmetic must parse them. Any field may
     * be null when absent.
     */
    public static class RiskNumStats {
        private String thirtyDayRiskNum; //三十日风险统计
        private String selfRiskNum; //自编制风险事件
        private String referRiskNum;//引用风险事件
        private String avgRiskNum; //平均每日风险事件
        private String maxRiskNum; //最高日风险事件

        public String getMaxRiskNum() {
            return maxRiskNum;
        }

        public void setMaxRiskNum(String maxRiskNum) {
            this.maxRiskNum = maxRiskNum;
        }

        public String getAvgRiskNum() {
            return avgRiskNum;
        }

        public void setAvgRiskNum(String avgRiskNum) {
            this.avgRiskNum = avgRiskNum;
        }

        public String getReferRiskNum() {
            return referRiskNum;
        }

        public void setReferRiskNum(String referRiskNum) {
            this.referRiskNum = referRiskNum;
        }

        public String getSelfRiskNum() {
            return selfRiskNum;
        }

        public void setSelfRiskNum(String selfRiskNum) {
            this.selfRiskNum = selfRiskNum;
        }

        public String getThirtyDayRiskNum() {
            return thirtyDayRiskNum;
        }

        public void setThirtyDayRiskNum(String thirtyDayRiskNum) {
            this.thirtyDayRiskNum = thirtyDayRiskNum;
        }
    }
}
