/*
 * Extends BaseListBean with CardItem as its element type; CardItem is eight string fields with a
 * getter and setter each.
 */
package com.fy.information.bean;

/**
 * Paged list of risk news cards (me/hotInfo).
 */
public class RiskNewsBean extends BaseListBean<RiskNewsBean.CardItem> {
    public static class CardItem {
        /**
         * Every field is a String, including date and the id-like fields, so each is null when
         * absent and none is parsed or checked here.
         */
        private String id;
        private String cid;
        private String type;
        private String origin;
        /**
         * specialId and groupId are separate fields from id and cid; nothing in this class links
         * them or fills one from another.
         */
        private String specialId;
        private String name;
        /**
         * date is kept as text, so ordering cards by it compares strings unless a caller parses
         * it.
         */
        private String date;
        private String groupId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getSpecialId() {
            return specialId;
        }

        public void setSpecialId(String specialId) {
            this.specialId = specialId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }
}
