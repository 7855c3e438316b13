/* Stand-in for MPAndroidChart v3.1.0's IDataSet (com.github.mikephil.charting.interfaces.datasets):
 * what ChartData and the charts read of a data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    YAxis.AxisDependency getAxisDependency();

    void setValueFormatter(ValueFormatter formatter);

    ValueFormatter getValueFormatter();
}
