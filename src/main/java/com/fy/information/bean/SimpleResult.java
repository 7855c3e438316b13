/*
 * Extends BaseResult with MissionRecord as its element type; each record is a description string,
 * a long dateTime and an int point.
 */
package com.fy.information.bean;

/**
 * Reply of bonus/missionList: the missions the user completed.
 */
public class SimpleResult extends BaseResult<SimpleResult.MissionRecord> {
    public static class MissionRecord {
        private String description;
        /**
         * dateTime is a primitive long, so a record without it reads as 0 rather than null, and
         * point likewise reads as 0.
         */
        private long dateTime;
        private int point;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
