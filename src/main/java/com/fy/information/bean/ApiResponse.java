/*
 * A response envelope that adds one data field of type T to BaseBean's status and message. Each
 * quiz call picks the nested class it expects as T, for instance ApiResponse<RankingData> for a
 * ranking. The nested classes are static, so each can be built on its own without an ApiResponse
 * instance. RankingData reuses IndexSeries for its rows, and Question holds its Option entries.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * Envelope of the prize quiz calls (prizesQuiz/...). Each call binds its own payload type, all
 * nested here.
 */
public class ApiResponse<T> extends BaseBean {
    /**
     * Nothing here ties data to the status; a caller reads it as whatever T it bound, and gets
     * null if the field was never set.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * A player's standing: name, avatar, score, rank order and chances left today.
     */
    public static class IndexSeries {
        private String nickName;
        private String image;
        private int score;
        /**
         * order is the rank place and times the chances left today; both are plain ints that stay
         * 0 when not set.
         */
        private int order;
        private int times;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }

    /**
     * What a share of the quiz carries.
     */
    public static class IndexDetail {
        /**
         * The four share fields are kept as given; none is checked or built here.
         */
        private String title;
        private String introduction;
        private String url;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * The quiz rules, as HTML.
     */
    public static class ChartSeries {
        /**
         * content is HTML and stays a raw string here; turning it into display text is left to
         * whatever shows it.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Pictures of the prizes.
     */
    public static class PrizeData {
        /**
         * One string per prize picture, kept in list order.
         */
        private List<String> images;

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }

    /**
     * The user's score and place, and the ranking list.
     */
    public static class RankingData {
        /**
         * score and order are the user's own standing, kept apart from orderList, whose rows reuse
         * IndexSeries for every listed player.
         */
        private int score;
        private int order;
        private List<IndexSeries> orderList;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        /**
         * The getter hands out the stored list itself, so a caller that changes it changes this
         * object too.
         */
        public List<IndexSeries> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<IndexSeries> orderList) {
            this.orderList = orderList;
        }
    }

    /**
     * Result of one answer: status "1" means right; otherwise content holds the right answer.
     * times is the chances now left, reviveTime what a revive allows.
     */
    public static class AnswerResult {
        /**
         * status is text, so a right answer is the string "1", compared as a string and not as a
         * number.
         */
        private String status;
        private String content;
        /**
         * times is the chances left after this answer; reviveTime sits beside it as a separate
         * count.
         */
        private int times;
        private int reviveTime;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getReviveTime() {
            return reviveTime;
        }

        public void setReviveTime(int reviveTime) {
            this.reviveTime = reviveTime;
        }
    }

    /**
     * One question with its options.
     */
    public static class Question {
        /**
         * id, cid and subjectId are all strings kept as sent; nothing here relates one to another.
         */
        private String id;
        private String cid;
        private String type;
        private String subjectId;
        private String subject;
        /**
         * The options keep the order they are given in; each Option pairs its label with its text.
         */
        private List<Option> options;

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

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }

        /**
         * One option: its label (A, B ...) and its text.
         */
        public static class Option {
            private String option;
            private String content;

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
