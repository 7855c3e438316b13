/* Stand-in for MPAndroidChart v3.1.0's ILineDataSet (com.github.mikephil.charting.interfaces.datasets):
 * the data-set type LineData holds. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
