package com.fy.information.bean;

/**
 * One task of a points activity (bonus/activity_task). status: "1" points ready to claim,
 * "2" task still to do, "3" points claimed. taskId picks where "do the task" leads.
 */
public class ActivityTask {
    private String taskId;
    private String taskName;
    private int score;
    private int completionTimes;
    private int maxTimes;
    private String status;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
