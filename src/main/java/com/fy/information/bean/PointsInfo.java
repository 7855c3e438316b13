/*
 * Binds BaseInstanceBean to PointsData, which carries two ints, lasting and points. Both are 0
 * until set, and the plain accessors store any value, negatives included, without checks.
 */
package com.fy.information.bean;

public class PointsInfo extends BaseInstanceBean<PointsInfo.PointsData> {
    public static class PointsData {
        private int lasting;
        /**
         * 积分
         */
        private int points;

        public int getLasting() {
            return lasting;
        }

        public void setLasting(int lasting) {
            this.lasting = lasting;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }
}
