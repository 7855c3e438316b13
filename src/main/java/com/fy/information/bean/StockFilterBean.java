/*
 * Extends BaseResult with StockFilterItem as its element type; each item is five strings, an int
 * priority and a boolean selected, all stored and returned as given.
 */
package com.fy.information.bean;

/**
 * Reply of self/stockFilter and the stock universe file: one row per listed stock.
 */
public class StockFilterBean extends BaseResult<StockFilterBean.StockFilterItem> {
    public static class StockFilterItem {
        private String cid;
        private String code;
        private String shortName;
        private String prefix;
        private String firstSpell;
        /**
         * priority is a primitive int and reads as 0 when never set; nothing here sorts or
         * compares by it.
         */
        private int priority;
        /**
         * selected is false by default and is the only boolean field; setSelected changes just
         * this item, so several items in a list can be selected at once.
         */
        private boolean selected;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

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

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getFirstSpell() {
            return firstSpell;
        }

        public void setFirstSpell(String firstSpell) {
            this.firstSpell = firstSpell;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
