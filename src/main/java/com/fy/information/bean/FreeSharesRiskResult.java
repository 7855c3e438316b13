/*
 * Models the home page's risk list as a BaseResult whose data elements are RiskItem rows. RiskItem
 * adds six string fields to MultiItemBean and exposes each through a plain getter and setter.
 * Nothing here validates, derives or links the values, so any reading of type or of the company
 * fields happens in the code that consumes the list.
 */
package com.fy.information.bean;

/**
 * Risk items scrolling on the home page, each naming its company.
 */
public class FreeSharesRiskResult extends BaseResult<FreeSharesRiskResult.RiskItem> {

    /**
     * One risk item. Scene type 16 is a real item, 17 and 18 are placeholders.
     */
    public static class RiskItem extends MultiItemBean {
        private String _id;
        private String type;
        /**
         * cid and shortName are independent strings, and an item set up without them keeps null in
         * both.
         */
        private String cid;
        private String title;
        private String punish;
        private String shortName;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPunish() {
            return punish;
        }

        public void setPunish(String punish) {
            this.punish = punish;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
}
