/*
 * Plain holder for one row: code and short name, with amplitude, regulation and current value as
 * strings, a selected flag, and three int counts for up, equal and down. It stores only what its
 * setters receive and does no calculation or validation.
 */
package com.fy.information.bean;

public class StockMarketStatBean {

    private String code;
    private String shortName;
    private String amplitude;
    private String regulation;
    private String now;
    /**
     * Starts false and changes only through setSelected; no other field sets it.
     */
    private boolean selected;
    /**
     * The three counts are independent ints; nothing here checks that they are non-negative or
     * that they add up to any total.
     */
    private int upCount;
    private int equalsCount;
    private int downCount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getRegulation() {
        return regulation;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getEqualsCount() {
        return equalsCount;
    }

    public void setEqualsCount(int equalsCount) {
        this.equalsCount = equalsCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

}
