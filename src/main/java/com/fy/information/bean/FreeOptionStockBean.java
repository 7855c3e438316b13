package com.fy.information.bean;

/**
 * One stock with its place in the user's self-stock list.
 */
public class FreeOptionStockBean extends BaseInstanceBean<FreeOptionStockBean.FreeOptionStockItem> {

    /**
     * A stock as the stock detail pager shows it. last and next are the cids of its neighbours in
     * the self-stock list (empty at either end); stockType 2 marks a STAR Market stock.
     */
    public static class FreeOptionStockItem {
        private String cid;
        private String code;
        private String shortName;
        private int stockType;
        private String last;
        private String next;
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

        public int getStockType() {
            return stockType;
        }

        public void setStockType(int stockType) {
            this.stockType = stockType;
        }

        public String getLast() {
            return last;
        }

        public void setLast(String last) {
            this.last = last;
        }

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
