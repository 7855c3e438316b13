/* Stand-in for MPAndroidChart v3.1.0's AxisBase (com.github.mikephil.charting.components): an axis's
 * range, step, label formatter and what of it is drawn. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private float granularity = 1f;
    private float axisMinimum;
    private float axisMaximum;
    private int labelCount = 6;
    private boolean gridDashed;
    private int axisLineColor = 0xFF808080;
    private float axisLineWidth = 1f;

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /**
     * Any count is kept as given, while the library clamps it to 2..25.
     */
    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    /**
     * The dash lengths and phase are ignored and only the flag is set, unlike the library, which
     * keeps them for drawing.
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDashed = true;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }
}
