package com.fy.information.bean;

/**
 * One row of the points history (pointsRedeem/pointsList); points is a signed number as text.
 */
public class IntegralRecord {
    private String description;
    private String date;
    private String points;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
