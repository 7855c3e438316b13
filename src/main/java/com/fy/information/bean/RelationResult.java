/*
 * Response holding a RelationData payload that pairs a risk count with one RelationInfo.
 */
package com.fy.information.bean;

public class RelationResult extends BaseResponse {
    private RelationData data;

    public RelationData getData() {
        return data;
    }

    public void setData(RelationData data) {
        this.data = data;
    }

    public static class RelationData {
        /**
         * riskCount defaults to 0 and relation to null, so a missing relation arrives as null
         * rather than as an empty RelationInfo.
         */
        private int riskCount;
        private RelationInfo relation;

        public int getRiskCount() {
            return riskCount;
        }

        public void setRiskCount(int riskCount) {
            this.riskCount = riskCount;
        }

        public RelationInfo getRelation() {
            return relation;
        }

        public void setRelation(RelationInfo relation) {
            this.relation = relation;
        }
    }
}
