/* Stand-in for MPAndroidChart v3.1.0's BarDataSet (com.github.mikephil.charting.data): bars, with the
 * labels of a stacked bar's parts. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] stackLabels = new String[0];

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public String[] getStackLabels() {
        return stackLabels;
    }

    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }
}
