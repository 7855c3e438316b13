/*
 * Extends a pull-to-refresh frame so that horizontal drags reach its first child directly instead
 * of being handled as pulls. The down position is remembered, and each move is classified by
 * comparing its total horizontal and vertical distance from that point.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyPtrFrameLayout extends PtrFrameLayout {
    float downX=0, downY = 0;

    public MyPtrFrameLayout(Context context) {
        super(context);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Horizontal moves go straight to the content view instead of the pull-to-refresh handling
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_MOVE:
                // Example: a down at (100, 100) and a move to (130, 110) give 30 > 10, so the
                // child gets the event; equal distances count as vertical.
                float offsetX = Math.abs(ev.getX() - downX);
                float offsetY = Math.abs(ev.getY() - downY);
                if(offsetX > offsetY) {
                    getChildAt(0).dispatchTouchEvent(ev);
                    // Returning false reports the move as not consumed by this layout, even though
                    // the child has received it.
                    return false;
                }else{
                    return super.dispatchTouchEvent(ev);
                }
                default:return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
