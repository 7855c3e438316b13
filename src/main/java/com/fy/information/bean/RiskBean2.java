/*
 * Gives BaseInstanceBean a RiskItem payload of three strings: total, involve and riskNumber.
 */
package com.fy.information.bean;

public class RiskBean2 extends BaseInstanceBean<RiskBean2.RiskItem> {

    public static class RiskItem {

        /**
         * All three values are stored as text, and nothing here checks that they are numeric, so
         * callers parse them themselves.
         */
        private String total;
        private String involve;
        private String riskNumber;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getInvolve() {
            return involve;
        }

        public void setInvolve(String involve) {
            this.involve = involve;
        }

        public String getRiskNumber() {
            return riskNumber;
        }

        public void setRiskNumber(String riskNumber) {
            this.riskNumber = riskNumber;
        }
    }
}
