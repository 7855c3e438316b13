/*
 * Wraps three lists of Information2 items in one DataLists payload, which is passed to
 * BaseInstanceBean as its type argument. The news, risk and special lists are filled
 * independently, and any of them is null when not set.
 */
package com.fy.information.bean;

import java.util.List;

public class InformationListBean extends BaseInstanceBean<InformationListBean.DataLists> {

    public static class DataLists {
        /**
         * All three lists hold the same Information2 type, so only the list a caller reads from
         * tells the categories apart.
         */
        private List<Information2> newsDataList;
        private List<Information2> riskDataList;
        private List<Information2> specialDataList;

        public List<Information2> getNewsDataList() {
            return newsDataList;
        }

        public void setNewsDataList(List<Information2> newsDataList) {
            this.newsDataList = newsDataList;
        }

        public List<Information2> getRiskDataList() {
            return riskDataList;
        }

        public void setRiskDataList(List<Information2> riskDataList) {
            this.riskDataList = riskDataList;
        }

        public List<Information2> getSpecialDataList() {
            return specialDataList;
        }

        public void setSpecialDataList(List<Information2> specialDataList) {
            this.specialDataList = specialDataList;
        }
    }
}
