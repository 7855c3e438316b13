/*
 * An article's detail page data wrapped in the shared envelope: BaseInstanceBean supplies status
 * and message, and data is a DetailData. DetailData bundles the page text, the user's state on the
 * article (thumbs-up, collect), counts, and lists of attachments, companies, tags and relations.
 * Tag and RelationInfo come from this same package. CompanyInfo is nested inside DetailData, so
 * code outside names it as ArticleDetailResponse.DetailData.CompanyInfo.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * An article's detail as the older detail page reads it. Status "1004" means the article was
 * taken down.
 */
public class ArticleDetailResponse extends BaseInstanceBean<ArticleDetailResponse.DetailData> {

    /**
     * contents are HTML pieces joined into the page; each company named in them becomes a link.
     * tag "risk" shows the publisher instead of the disclaimer. With showPdf the first of the
     * attachments is offered.
     */
    public static class DetailData {
        private String head;
        private String title;
        /**
         * date is kept as the server's text, not parsed into a time.
         */
        private String date;
        private String summary;
        private String url;
        /**
         * tag is text, so the "risk" case is a string match.
         */
        private String tag;
        private String publisher;
        /**
         * thumbsUp and thumbsUpCnt are kept apart: setting the flag does not change the count, so
         * a caller who toggles one has to update the other.
         */
        private boolean thumbsUp;
        private int thumbsUpCnt;
        private boolean collect;
        /**
         * The first attachment is read only when showPdf is set, so attachments needs at least one
         * entry whenever the flag is true.
         */
        private boolean showPdf;
        private List<String> attachments;
        /**
         * The pieces are joined in list order, so their order here is the page's order.
         */
        private List<String> contents;
        private List<CompanyInfo> companies;
        private List<Tag> tagList;
        /**
         * relations is a list of RelationInfo from this package; this class only stores it.
         */
        private List<RelationInfo> relations;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public boolean isThumbsUp() {
            return thumbsUp;
        }

        /**
         * Setters only replace the value; nothing here reacts to a change.
         */
        public void setThumbsUp(boolean thumbsUp) {
            this.thumbsUp = thumbsUp;
        }

        public int getThumbsUpCnt() {
            return thumbsUpCnt;
        }

        public void setThumbsUpCnt(int thumbsUpCnt) {
            this.thumbsUpCnt = thumbsUpCnt;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public boolean isShowPdf() {
            return showPdf;
        }

        public void setShowPdf(boolean showPdf) {
            this.showPdf = showPdf;
        }

        public List<String> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<String> attachments) {
            this.attachments = attachments;
        }

        /**
         * Like every list getter here, this hands out the stored list itself, not a copy, so
         * changes made through it show in this object.
         */
        public List<String> getContents() {
            return contents;
        }

        public void setContents(List<String> contents) {
            this.contents = contents;
        }

        public List<CompanyInfo> getCompanies() {
            return companies;
        }

        public void setCompanies(List<CompanyInfo> companies) {
            this.companies = companies;
        }

        public List<Tag> getTagList() {
            return tagList;
        }

        public void setTagList(List<Tag> tagList) {
            this.tagList = tagList;
        }

        public List<RelationInfo> getRelations() {
            return relations;
        }

        public void setRelations(List<RelationInfo> relations) {
            this.relations = relations;
        }

        /**
         * A company the article names, under each of its names and codes (B shares too).
         */
        public static class CompanyInfo {
            /**
             * cid is the company's key, kept as a string like every other field here.
             */
            private String cid;
            private String name;
            private String code;
            /**
             * codeB and stockNameB hold the B-share code and name next to the A ones in code and
             * stockName.
             */
            private String codeB;
            private String stockName;
            private String stockNameB;

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCodeB() {
                return codeB;
            }

            public void setCodeB(String codeB) {
                this.codeB = codeB;
            }

            public String getStockName() {
                return stockName;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }

            public String getStockNameB() {
                return stockNameB;
            }

            public void setStockNameB(String stockNameB) {
                this.stockNameB = stockNameB;
            }
        }
    }
}
