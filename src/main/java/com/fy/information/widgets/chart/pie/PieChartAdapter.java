/*
 * Feeds slices to PieChart and colors them: after optional sorting, item i gets palette[i], and
 * items past the palette get a random color. Subclasses supply the count, the item at a position,
 * and its PieSlice, whose value the chart draws as sweep degrees. PieChart.setAdapter must attach
 * the chart before any data is set.
 */
package com.fy.information.widgets.chart.pie;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class PieChartAdapter<T extends PieChartItem> {

    //基本色，超出时使用随机色
    private int[] palette = new int[]{
            Color.parseColor("#f14639"),
            Color.parseColor("#ffa200"),
            Color.parseColor("#19a648"),
            Color.parseColor("#189faf"),
            Color.parseColor("#ff847b"),
            Color.parseColor("#4c71d9"),
            Color.parseColor("#e349ff"),
            Color.parseColor("#b87676"),
            Color.parseColor("#5ddd87"),
            Color.parseColor("#c9dd5d"),

    };


    protected List<T> slices;
    private PieChart chart;

    public void setPalette(int[] palette) {
        this.palette = palette;
    }

    /**
     * A null list is ignored. Sorting reorders the caller's list in place by the items' natural
     * order, and the stored list is a new ArrayList of the same items. postInvalidate lets this
     * run off the UI thread.
     */
    public void setData(List<T> t, String text, boolean sort) {
        if (t != null) {
            if (sort) {
                Collections.sort(t);
            }
            int count = palette.length;
            for (int i = 0; i < t.size(); i++) {
                PieChartItem slice = t.get(i);
                int color = i < count ? palette[i] : randomColor();
                slice.setColor(color);
            }

            slices = new ArrayList<>(t);
            chart.setText(text);
            chart.postInvalidate();
        }
    }


    /**
     * Always sorts and stores the caller's list itself. It leaves the center text unchanged, and
     * invalidate must run on the UI thread.
     */
    public void setSlices(List<T> slices) {
        Collections.sort(slices);

        int count = palette.length;
        for (int i = 0; i < slices.size(); i++) {
            PieChartItem slice = slices.get(i);
            int color = i < count ? palette[i] : randomColor();
            slice.setColor(color);
        }

        this.slices = slices;

        chart.invalidate();
    }

    public List<T> getSlices() {
        return slices;
    }

    void attach(PieChart chart) {
        this.chart = chart;
    }

    public abstract int getSliceCount();

    public abstract PieChart.PieSlice convertSlice(T item);

    public abstract T getSlice(int position);

    @ColorInt
    public int randomColor() {
        // With the ten-color palette, items 10 and 11 of a twelve-item list get colors from here,
        // new on every call.
        Random random = new Random();
        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }
}
