package com.fy.information.widgets.chart.pie;

/**
 * A data item a PieChartAdapter can colour and sort: a slice whose order is by value, largest
 * first, so the biggest slices take the first palette colours.
 */
public class PieChartItem extends PieChart.PieSlice implements Comparable<PieChartItem> {

    @Override
    public int compareTo(PieChartItem other) {
        return Float.compare(other.getValue(), getValue());
    }
}
