/* Stand-in for MPAndroidChart v3.1.0's YAxis (com.github.mikephil.charting.components): a left or
 * right value axis. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** The axis a data set is scaled against. */
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency side;
    private boolean drawZeroLine;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }
}
