/*
 * Groups four PieStatistics snapshots for three months, six months, one year and all time. Each
 * range is a separate reference that may be null, and nothing here derives one range from another.
 */
package com.fy.information.bean;

public class TimeRangeStats {
    private PieStatistics threeMonths;
    private PieStatistics all;
    private PieStatistics year;
    private PieStatistics sixMonths;

    public PieStatistics getThreeMonths() {
        return threeMonths;
    }

    public void setThreeMonths(PieStatistics threeMonths) {
        this.threeMonths = threeMonths;
    }

    public PieStatistics getAll() {
        return all;
    }

    public void setAll(PieStatistics all) {
        this.all = all;
    }

    public PieStatistics getYear() {
        return year;
    }

    public void setYear(PieStatistics year) {
        this.year = year;
    }

    public PieStatistics getSixMonths() {
        return sixMonths;
    }

    public void setSixMonths(PieStatistics sixMonths) {
        this.sixMonths = sixMonths;
    }
}
