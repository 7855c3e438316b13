/*
 * A ViewPager whose paging can be limited to a rectangle of its area and which passes edge swipes
 * on to its parents. While validRect is set, onInterceptTouchEvent lets the pager take over a
 * gesture only when the tracked pointer lies inside the rectangle. onTouchEvent follows the same
 * pointer. For a clearly horizontal move that would drag past the first or last page, it returns
 * false instead of passing the move to ViewPager. Both methods keep activePointerId in step across
 * pointer down and up events.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.socks.library.KLog;

/**
 * 手势区域可控
 */

public class SwitchFragmentViewPager extends ViewPager {

    private float lastX;
    private float lastY;

    /**
     * Paging touch slop in pixels for this device; a move must be at least this long to count as
     * horizontal in the edge check.
     */
    private float touchSlop;

    private int activePointerId;
    /**
     * Null means no limit, and the pager behaves as a plain ViewPager; the rectangle is tested
     * against the event's getX and getY values.
     */
    private RectF validRect;

    public SwitchFragmentViewPager(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public SwitchFragmentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (validRect == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                // If the lifted pointer was the tracked one, tracking moves to the other of the
                // first two pointers: when index 0 lifts, index 1 is picked, otherwise index 0.
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
        }
        // When the tracked pointer is not in this event, the rectangle check is skipped and normal
        // interception applies.
        final int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex != -1) {
            float x = ev.getX(pointerIndex);
            float y = ev.getY(pointerIndex);
            // Touches outside the rectangle are never intercepted, so children keep them; inside
            // it, ViewPager decides as usual.
            if (validRect.contains(x,y)) {
                KLog.d("view_intercept", "point in valid area!");
                return super.onInterceptTouchEvent(ev);
            } else {
                KLog.d("view_intercept", "point in invalid area!");
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // lastX and lastY move to the new pointer so the next move delta is not a jump
                    // between fingers.
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                handled = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                lastX = ev.getX(0);
                lastY = ev.getY(0);
                handled = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndexMove = ev.findPointerIndex(activePointerId);
                if (pointerIndexMove != -1) {
                    float x = ev.getX(pointerIndexMove);
                    float y = ev.getY(pointerIndexMove);
                    // dx and dy are per-event deltas, because lastX and lastY are updated after
                    // every move.
                    float dx = x - lastX;
                    float dy = y - lastY;
                    //水平方向的位移绝对值
                    float absDx = Math.abs(dx);
                    //垂直方向上的位移绝对值
                    float absDy = Math.abs(dy);
                    //只接受水平位移大于垂直的事件序列
                    if (absDx * 0.5 > absDy && absDx >= touchSlop) {
                        // A move counts as horizontal when |dx| is more than twice |dy| and at
                        // least touchSlop; with dx 30, dy 10 and slop 16, 15 > 10 and 30 >= 16
                        // both pass.
                        int position = getCurrentItem();
                        //手指向右滑动，且在position=0的位置
                        if (position == 0 && dx > 0 && !canScrollHorizontally(-1)) {
                            // A right swipe on the first page, or a left swipe on the last, with
                            // nothing left to scroll that way, is not given to ViewPager and is
                            // reported unhandled.
                            handled = false;
                            KLog.d("pagerScroll", "edge scroll,pass event to it parents to handle!");
                        } else if (position == getAdapter().getCount() - 1 && dx < 0 && !canScrollHorizontally(1)) {
                            // The last-page check needs an adapter to be set on the pager.
                            handled = false;
                            KLog.d("pagerScroll", "edge scroll,pass event to it parents to handle!");
                        } else {
                            handled = super.onTouchEvent(ev);
                        }
                    }  else {
                        handled = super.onTouchEvent(ev);
                    }
                    lastX = x;
                    lastY = y;
                } else {
                    handled = super.onTouchEvent(ev);
                }
                break;
            default:
                handled = super.onTouchEvent(ev);
                break;
        }
        return handled;
    }

    /**
     * Passing null lifts the limit; the given rectangle is stored as the same object.
     */
    public void setValidRect(RectF validRect) {
        this.validRect = validRect;
    }
}
