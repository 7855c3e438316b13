package com.fy.information.bean;

/**
 * The user's points balance (bonus/points), read before an order is placed.
 */
public class AddressPageBean {
    private int points;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
