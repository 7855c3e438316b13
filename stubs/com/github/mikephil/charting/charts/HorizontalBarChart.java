/* Stand-in for MPAndroidChart v3.1.0's HorizontalBarChart (com.github.mikephil.charting.charts): a bar
 * chart whose bars run sideways; as a stand-in it only keeps data and settings. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
