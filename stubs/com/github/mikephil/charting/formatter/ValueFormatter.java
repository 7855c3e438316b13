/* Stand-in for MPAndroidChart v3.1.0's ValueFormatter (com.github.mikephil.charting.formatter): turns
 * axis and value numbers into label text; subclasses override what they label. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** The label of one part of a stacked bar. */
    public String getBarStackedLabel(float value, BarEntry stackedEntry) {
        return getFormattedValue(value);
    }
}
