/* Stand-in for MPAndroidChart v3.1.0's LineData (com.github.mikephil.charting.data): line data sets. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(ILineDataSet... dataSets) {
        super(dataSets);
    }
}
