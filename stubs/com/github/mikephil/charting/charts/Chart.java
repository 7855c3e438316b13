/* Stand-in for MPAndroidChart v3.1.0's Chart (com.github.mikephil.charting.charts): a chart view that
 * keeps its data, x axis, legend, description, settings and value-selected listener; it draws nothing.
 * highlightValue(Highlight, true) selects a value as a tap would and tells the listener. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private String noDataText = "No chart data available.";
    private OnChartValueSelectedListener selectionListener;
    private boolean highlightPerTapEnabled = true;
    private float extraBottomOffset;
    private int animationMillisY;
    private Highlight highlighted;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public T getData() {
        return mData;
    }

    /** Shows new data; any selection is cleared. */
    public void setData(T data) {
        this.mData = data;
        this.highlighted = null;
    }

    /** Drops the data and the selection. */
    public void clear() {
        this.mData = null;
        this.highlighted = null;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** Would grow the values in along y over millis; nothing is drawn, so only the time is kept. */
    public void animateY(int millis) {
        this.animationMillisY = millis;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    public float getExtraBottomOffset() {
        return extraBottomOffset;
    }

    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    /**
     * Selects the entry at h's x in h's data set (null, or no such entry, clears the selection) and,
     * when callListener is set, tells the listener.
     */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry entry = null;
        if (h != null && mData != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set != null) {
                for (int k = 0; k < set.getEntryCount(); k++) {
                    if (set.getEntryForIndex(k).getX() == h.getX()) {
                        entry = set.getEntryForIndex(k);
                        break;
                    }
                }
            }
        }
        highlighted = entry == null ? null : h;
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, h);
            }
        }
    }
}
