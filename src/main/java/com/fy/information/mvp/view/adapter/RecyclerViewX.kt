/*
 * A RecyclerView that intercepts touch moves that are more horizontal than vertical, so the rest
 * of such a gesture goes to this view rather than to its children.
 */
package com.fy.information.mvp.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent

class RecyclerViewX : RecyclerView {

    var mLastX: Float = 0.toFloat()


    var mLastY: Float = 0.toFloat()

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)


    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {

        when (ev!!.action) {

            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.x
                mLastY = ev.y
                return super.onInterceptTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {

                // Deltas are measured from the previous event, not from the down point, so a move
                // of 10 px across and 4 px down returns true.
                val deltaX = ev.x - mLastX

                val deltaY = ev.y - mLastY

                mLastX = ev.x

                mLastY = ev.y

                //横向滑动距离大于纵向时拦截事件
                return Math.abs(deltaX) > Math.abs(deltaY)

            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
