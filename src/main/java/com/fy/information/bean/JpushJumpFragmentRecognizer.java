/*
 * Wraps task centre missions in a BaseResult whose data is a list of MissionBean rows. Rows come
 * either from a reply, through the no-argument constructors and setters, or from the app itself,
 * through the list constructor and the two-argument MissionBean constructor that marks section
 * headers. MissionBean only stores its counters and flags, and none of them is derived from
 * another.
 */
package com.fy.information.bean;

import java.util.List;

/**
 * Mission list of the task centre (bonus/dailyMission, bonus/monthMission, bonus/integral_task).
 */
public class JpushJumpFragmentRecognizer extends BaseResult<JpushJumpFragmentRecognizer.MissionBean> {
    /**
     * Leaves data at whatever BaseResult initialises it to.
     */
    public JpushJumpFragmentRecognizer() {
    }

    /**
     * Wraps rows the app builds itself (the local third tab).
     */
    public JpushJumpFragmentRecognizer(List<MissionBean> data) {
        // Hands the list to BaseResult's setData, so it becomes this result's data just as a
        // received list would.
        setData(data);
    }

    /**
     * One mission row. A row built with showTag true is only the section header.
     */
    public static class MissionBean {
        private int taskId;
        private int missionType;
        private int status;
        private int times;
        private int points;
        /**
         * required, current, times, completionTimes and maxTimes are independent counts; nothing
         * here compares them or sets complete from them.
         */
        private int required;
        private int current;
        private int completionTimes;
        private int maxTimes;
        private boolean integral;
        /**
         * integral and complete are plain flags that start false, and status is a separate int
         * that is not kept in step with complete.
         */
        private boolean complete;
        private boolean showTag;

        public MissionBean() {
        }

        /**
         * Sets only missionType and showTag; every counter stays 0 and the other flags stay false,
         * so a header row built with showTag true carries no task data.
         */
        public MissionBean(int missionType, boolean showTag) {
            this.missionType = missionType;
            this.showTag = showTag;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public int getMissionType() {
            return missionType;
        }

        public void setMissionType(int missionType) {
            this.missionType = missionType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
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

        public int getCompletionTimes() {
            return completionTimes;
        }

        public void setCompletionTimes(int completionTimes) {
            this.completionTimes = completionTimes;
        }

        public int getMaxTimes() {
            return maxTimes;
        }

        public void setMaxTimes(int maxTimes) {
            this.maxTimes = maxTimes;
        }

        public boolean isIntegral() {
            return integral;
        }

        public void setIntegral(boolean integral) {
            this.integral = integral;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public boolean isShowTag() {
            return showTag;
        }

        public void setShowTag(boolean showTag) {
            this.showTag = showTag;
        }
    }
}
