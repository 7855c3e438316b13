/*
 * Extends BaseListBean with RiskEyeItem as the element type; each RiskEyeItem is a MultiItemBean
 * whose own members are plain fields with getters and setters.
 */
package com.fy.information.bean;

/**
 * Paged list of riskEye/list and riskEye/search.
 */
public class RiskEyeResponse extends BaseListBean<RiskEyeResponse.RiskEyeItem> {
    public static class RiskEyeItem extends MultiItemBean {
        private String _id;
        /**
         * type is an int here, unlike the String type fields of RiskBean and RelationItem, so it
         * reads as 0 when absent.
         */
        private int type;
        private String title;
        private String summary;
        private String date;
        private String image;
        /**
         * sort is a primitive long and reads as 0 when never set.
         */
        private long sort;
        /**
         * Primitive boolean, false unless set; isStick is its getter, following the JavaBean
         * is-prefix for booleans.
         */
        private boolean stick;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public long getSort() {
            return sort;
        }

        public void setSort(long sort) {
            this.sort = sort;
        }

        public boolean isStick() {
            return stick;
        }

        public void setStick(boolean stick) {
            this.stick = stick;
        }
    }
}
