/* Stand-in for MPAndroidChart v3.1.0's CombinedData (com.github.mikephil.charting.data): bar and line
 * data shown in one CombinedChart; its data sets are the bar sets, then the line sets. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private BarData barData;
    private LineData lineData;

    public CombinedData() {
        super(new ArrayList<IDataSet<? extends Entry>>());
    }

    public void setData(BarData data) {
        this.barData = data;
        collect();
    }

    public void setData(LineData data) {
        this.lineData = data;
        collect();
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    private void collect() {
        mDataSets.clear();
        if (barData != null) {
            mDataSets.addAll(barData.getDataSets());
        }
        if (lineData != null) {
            mDataSets.addAll(lineData.getDataSets());
        }
    }
}
