/*
 * Holds two shareholder tables of a company in one single-item envelope. Both tables use the same
 * row type, ForecastItem, so one renderer can serve either table. Each row is text only, and
 * nothing here sorts, parses or totals the amounts or percentages.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * Shareholder lists of a company (company/shareholdersList, company/tradableShareholderList).
 */
public class ForecastBean extends BaseInstanceBean<ForecastBean.ForecastData> {

    /**
     * The ten largest shareholders, and the ten largest holders of tradable shares.
     */
    public static class ForecastData {
        /**
         * Either list stays null if it is never set, so a screen that shows one table must not
         * assume the other is filled.
         */
        private List<ForecastItem> shareholder;
        private List<ForecastItem> tradableShareholder;

        public List<ForecastItem> getShareholder() {
            return shareholder;
        }

        public void setShareholder(List<ForecastItem> shareholder) {
            this.shareholder = shareholder;
        }

        public List<ForecastItem> getTradableShareholder() {
            return tradableShareholder;
        }

        public void setTradableShareholder(List<ForecastItem> tradableShareholder) {
            this.tradableShareholder = tradableShareholder;
        }
    }

    /**
     * One shareholder: amount and percentage as text, alteration its change since the last report.
     */
    public static class ForecastItem {
        private String name;
        private String amount;
        private String percentage;
        /**
         * The change is text, so a rise, a fall or a new holder can be told apart only by its
         * content, not by the sign of a number.
         */
        private String alteration;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getAlteration() {
            return alteration;
        }

        public void setAlteration(String alteration) {
            this.alteration = alteration;
        }
    }
}
