/* Stand-in for MPAndroidChart v3.1.0's IBarDataSet (com.github.mikephil.charting.interfaces.datasets):
 * the data-set type BarData holds. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {
}
