/*
 * A NestedScrollView that takes over a touch gesture once the finger has moved further vertically
 * than horizontally since touching down. Otherwise the decision is left to the normal
 * NestedScrollView logic, so mostly sideways drags can reach child views.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 说明：当横向滑动距离小于纵向滑动距离时时优先纵向滑动，否则优先将其交给子View处理
 */
public class VerticalPriorityNestedScrollView extends NestedScrollView {
    /**
     * Raw screen position of the last ACTION_DOWN, against which each later move is measured.
     */
    float downX = 0;
    float downY = 0;

    public VerticalPriorityNestedScrollView(@android.support.annotation.NonNull Context context) {
        super(context);
    }

    public VerticalPriorityNestedScrollView(@android.support.annotation.NonNull Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalPriorityNestedScrollView(@android.support.annotation.NonNull Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates do not change as the content scrolls. For example, down at (100,
                // 500) and a move to (130, 440) give 30 < 60, so the gesture is intercepted. Equal
                // distances fall through to the parent logic.
                if (Math.abs(ev.getRawX() - downX) < Math.abs(ev.getRawY() - downY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // This does not return early, so the superclass still sees ACTION_DOWN and can set
                // up its own drag state.
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
