package com.fy.information.widgets.LoadingDrawable;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * One frame of a loading animation for a given progress (0..1 of one cycle); LoadingDrawable
 * runs the cycle and asks for the frames.
 */
public abstract class LoadingRenderer {

    /** Length of one cycle in milliseconds. */
    protected long duration = 1333;

    protected abstract void draw(Canvas canvas, Rect bounds, float progress);

    public long getDuration() {
        return duration;
    }
}
