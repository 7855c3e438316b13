/* Stand-in for the swipe-menu library's SwipeMenuContainer (com.swipe.menu; an alias name of the cleanup, the
   superclass of the app's MySwipeMenuLayout): a FrameLayout whose first child is the row's content and whose
   other children form a menu laid out, side by side, just past the content's right edge. A horizontal drag to
   the left slides the content over and reveals the menu; on release it settles open (more than half shown) or
   closed. While dragging it asks its parent not to intercept. A tap on the content of an open row closes it. */
package com.swipe.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.OverScroller;

public class SwipeMenuContainer extends FrameLayout {

    private final int touchSlop;
    private final OverScroller scroller;
    private boolean swipeEnable = true;
    private boolean dragging;
    private boolean closeOnUp;
    private float downX;
    private float downY;
    private int downScrollX;

    public SwipeMenuContainer(Context context) {
        this(context, null);
    }

    public SwipeMenuContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new OverScroller(context);
    }

    /** Whether a drag may open the menu; an open menu stays open until closed. */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /** Slides the menu shut. */
    public void closeMenu() {
        smoothScrollTo(0);
    }

    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
        }
        return width;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        LayoutParams clp = (LayoutParams) content.getLayoutParams();
        int x = getPaddingLeft() + clp.leftMargin;
        int y = getPaddingTop() + clp.topMargin;
        content.layout(x, y, x + content.getMeasuredWidth(), y + content.getMeasuredHeight());
        x = content.getRight() + clp.rightMargin;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) menu.getLayoutParams();
            x += lp.leftMargin;
            int my = getPaddingTop() + lp.topMargin;
            menu.layout(x, my, x + menu.getMeasuredWidth(), my + menu.getMeasuredHeight());
            x += menu.getMeasuredWidth() + lp.rightMargin;
        }
        if (getScrollX() > menuWidth()) {
            scrollTo(menuWidth(), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                dragging = false;
                scroller.forceFinished(true);
                // An open row takes a tap on its content and closes.
                closeOnUp = getScrollX() > 0 && ev.getX() + getScrollX() < contentRight();
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfHorizontal(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfHorizontal(ev);
                }
                if (dragging) {
                    int target = (int) (downScrollX + downX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), target)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                } else if (closeOnUp) {
                    closeMenu();
                }
                dragging = false;
                closeOnUp = false;
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (!swipeEnable && getScrollX() == 0) {
            return false;
        }
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            closeOnUp = false;
            downX = ev.getX();
            downScrollX = getScrollX();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private int contentRight() {
        return getChildCount() == 0 ? 0 : getChildAt(0).getRight();
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        int dx = x - getScrollX();
        if (dx == 0) {
            return;
        }
        scroller.startScroll(getScrollX(), 0, dx, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }
}
