/*
 * Response whose payload reports which risk and information categories are flagged, plus whether
 * the risk calendar is new. RiskCalendarData groups one top-level flag with two nested objects:
 * RiskCategories has three flags and InfoCategories has five. Every flag is a primitive boolean
 * that defaults to false. The nested objects stay null if absent, so callers check getRisk() and
 * getInfo() before reading their flags.
 */
package com.fy.information.bean;

public class RiskCalendarResult extends BaseInstanceBean<RiskCalendarResult.RiskCalendarData> {


    public static final class RiskCalendarData {
        /**
         * False both when set to false and when never set.
         */
        private boolean newRiskCalendar;
        private RiskCategories risk;
        private InfoCategories info;

        public boolean isNewRiskCalendar() {
            return newRiskCalendar;
        }

        public void setNewRiskCalendar(boolean newRiskCalendar) {
            this.newRiskCalendar = newRiskCalendar;
        }

        public RiskCategories getRisk() {
            return risk;
        }

        public void setRisk(RiskCategories risk) {
            this.risk = risk;
        }

        public InfoCategories getInfo() {
            return info;
        }

        public void setInfo(InfoCategories info) {
            this.info = info;
        }

        /**
         * Reached through getRisk(); a null reference there means no category data, not three
         * false flags.
         */
        public static class RiskCategories {
            private boolean punish;
            private boolean risk;
            private boolean supervise;

            public boolean isPunish() {
                return punish;
            }

            public void setPunish(boolean punish) {
                this.punish = punish;
            }

            public boolean isRisk() {
                return risk;
            }

            public void setRisk(boolean risk) {
                this.risk = risk;
            }

            public boolean isSupervise() {
                return supervise;
            }

            public void setSupervise(boolean supervise) {
                this.supervise = supervise;
            }
        }

        /**
         * Five independent flags reached through getInfo(); nothing here requires any of them to
         * be set, so all false is a valid state.
         */
        public static class InfoCategories {
            private boolean news;
            private boolean announcement;
            private boolean research;
            private boolean investor;
            private boolean policy;

            public boolean isNews() {
                return news;
            }

            public void setNews(boolean news) {
                this.news = news;
            }

            public boolean isAnnouncement() {
                return announcement;
            }

            public void setAnnouncement(boolean announcement) {
                this.announcement = announcement;
            }

            public boolean isResearch() {
                return research;
            }

            public void setResearch(boolean research) {
                this.research = research;
            }

            public boolean isInvestor() {
                return investor;
            }

            public void setInvestor(boolean investor) {
                this.investor = investor;
            }

            public boolean isPolicy() {
                return policy;
            }

            public void setPolicy(boolean policy) {
                this.policy = policy;
            }
        }
    }

}
