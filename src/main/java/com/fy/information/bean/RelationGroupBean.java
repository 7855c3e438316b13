/*
 * Carries one page body inside BaseInstanceBean as a RelationGroup, which nests a list of
 * RelationItem entries; every member is a plain field with a getter and setter, and no method
 * reads one field to compute another.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * Body of a risk news, report or special page, with its related items.
 */
public class RelationGroupBean extends BaseInstanceBean<RelationGroupBean.RelationGroup> {
    public static class RelationGroup {
        /**
         * type is a String while subType is an int, so an absent subType reads as 0 and cannot be
         * told apart from a sent 0.
         */
        private String type;
        private int subType;
        private String url;
        private String title;
        private String summary;
        private String date;
        /**
         * Primitive boolean, false when never set; setCollect only changes this object, and
         * nothing here sends the change anywhere.
         */
        private boolean collect;
        /**
         * contents keeps its strings in list order; like relations it is null, not empty, when
         * never set, so a caller iterating it must check for null first.
         */
        private List<String> contents;
        private List<RelationItem> relations;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public List<String> getContents() {
            return contents;
        }

        public void setContents(List<String> contents) {
            this.contents = contents;
        }

        public List<RelationItem> getRelations() {
            return relations;
        }

        /**
         * Stores the caller's list reference, not a copy.
         */
        public void setRelations(List<RelationItem> relations) {
            this.relations = relations;
        }

        /**
         * One related entry of four strings, id, cid, type and title; as a static nested class it
         * holds no reference back to the enclosing RelationGroup.
         */
        public static class RelationItem {
            private String id;
            private String cid;
            private String type;
            private String title;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
