package com.fy.information.bean;

/**
 * The month's missions (bonus/monthMission).
 */
public class HomeListBean extends BaseResult<HomeListBean.MissionItem> {

    /**
     * One monthly mission: do required times (current so far) to earn points. status: 1 to do,
     * 2 reward ready, 3 reward taken. missionType 21, 22, 23 picks the task.
     */
    public static class MissionItem {
        private int missionType;
        private int required;
        private int current;
        private int points;
        private int status;

        public MissionItem() {
        }

        /** A placeholder row of the given type, shown until the server's list arrives. */
        public MissionItem(int missionType, int required) {
            this.missionType = missionType;
            this.required = required;
        }

        public int getMissionType() {
            return missionType;
        }

        public void setMissionType(int missionType) {
            this.missionType = missionType;
        }

        public int getRequired() {
            return required;
        }

        public void setRequired(int required) {
            this.required = required;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
