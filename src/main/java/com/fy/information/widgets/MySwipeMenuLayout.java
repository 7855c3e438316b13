/*
 * Wraps a swipe-menu container so that, after it handles any touch event, its parent may intercept
 * touches again.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.swipe.menu.SwipeMenuContainer;

public class MySwipeMenuLayout extends SwipeMenuContainer {
    public MySwipeMenuLayout(Context context) {
        super(context);
    }

    public MySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Lets the parent keep intercepting touch events after each dispatch
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean b = super.dispatchTouchEvent(ev);
        // This undoes any disallow request made during super's dispatch; getParent() must be
        // non-null here.
        getParent().requestDisallowInterceptTouchEvent(false);
        return b;
    }
}
