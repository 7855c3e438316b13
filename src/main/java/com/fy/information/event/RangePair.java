/*
 * An event holding a minimum and a maximum int, both from the constructor. Only the minimum has a
 * setter, and nothing checks how the two compare.
 */
package com.fy.information.event;

public class RangePair extends ResultBase {
    private int minValue;
    private int maxValue;

    public RangePair(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }


}
