/*
 * Binds BaseResult to MissionEntry records, each holding a mission type, a status and a count of
 * times. Gson's SerializedName maps the JSON key "status" onto the field statusX.
 */
package com.fy.information.bean;

import com.google.gson.annotations.SerializedName;

public class MissionBean extends BaseResult<MissionBean.MissionEntry> {

    public static class MissionEntry {
        private int missionType;
        @SerializedName("status")
        private int statusX;
        private int times;
        /**
         * Sets only the type and the status; times keeps its default of 0 until setTimes runs, and
         * the class has no no-argument constructor.
         */
        public MissionEntry(int missionType,int statusX){
            this.missionType = missionType;
            this.statusX = statusX;
        }

        public int getMissionType() {
            return missionType;
        }

        public void setMissionType(int missionType) {
            this.missionType = missionType;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }

}
