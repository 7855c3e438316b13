/*
 * Declares the index quote reply as a BaseBean subclass with no fields of its own; its only
 * content is the nested BroaderQuoteInfo row type. Every market figure in a row, from price and
 * amplitude to turnover and volume, is kept as a String, and the single boolean, selected, sits
 * beside them. The getters and setters pass values through without parsing or checks.
 */
package com.fy.information.bean;

/**
 * Reply of self/indexQuotes; BroaderQuoteInfo is one index quote row of the market header.
 */
public class IndexQuoteBean extends BaseBean {
    public static class BroaderQuoteInfo {
        private String code;
        private String shortName;
        /**
         * now, high, low and the two prices below are text, so comparing or computing with them
         * needs parsing first and must handle null or non-numeric values.
         */
        private String now;
        /**
         * amplitude and stockAmplitude are separate strings, and neither is computed from the
         * prices here.
         */
        private String amplitude;
        private String stockAmplitude;
        private String regulation;
        private String exchange;
        private String high;
        private String low;
        private String openingPrice;
        private String yestodayClosingPrice;
        private String turnover;
        private String volume;
        /**
         * status is text, not a number, so any test against it is a string comparison.
         */
        private String status;
        /**
         * selected is the one non-text field and stays false until setSelected(true) is called.
         */
        private boolean selected;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getNow() {
            return now;
        }

        public void setNow(String now) {
            this.now = now;
        }

        public String getAmplitude() {
            return amplitude;
        }

        public void setAmplitude(String amplitude) {
            this.amplitude = amplitude;
        }

        public String getStockAmplitude() {
            return stockAmplitude;
        }

        public void setStockAmplitude(String stockAmplitude) {
            this.stockAmplitude = stockAmplitude;
        }

        public String getRegulation() {
            return regulation;
        }

        public void setRegulation(String regulation) {
            this.regulation = regulation;
        }

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getOpeningPrice() {
            return openingPrice;
        }

        public void setOpeningPrice(String openingPrice) {
            this.openingPrice = openingPrice;
        }

        public String getYestodayClosingPrice() {
            return yestodayClosingPrice;
        }

        public void setYestodayClosingPrice(String yestodayClosingPrice) {
            this.yestodayClosingPrice = yestodayClosingPrice;
        }

        public String getTurnover() {
            return turnover;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Reads only this row's flag, and setting one row does not clear others, so keeping a
         * single row selected is up to the caller.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
