/*
 * A RecyclerView that adds a TimelineDecoration in every constructor, so each instance draws the
 * timeline line and dots with no further setup.
 */
package com.fy.information.widgets.c;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 时间轴
 */
public class TimelineRecyclerView extends RecyclerView {

    private TimelineDecoration decoration;

    public TimelineRecyclerView(Context context) {
        this(context, null);
    }

    public TimelineRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDecoration(context);
    }

    /**
     * Each call adds one more decoration and keeps a reference only to the newest.
     */
    public void initDecoration(Context context){
        decoration = new TimelineDecoration(context);
        addItemDecoration(decoration);
    }



}
