/*
 * Frame layout that swallows an IllegalArgumentException thrown while deciding whether to
 * intercept a touch, treating it as not intercepted so children keep the event.
 */
package com.fy.information.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class MyPhotoFrameLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        var result = false
        try {
            result = super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
        }
        return result
    }
}
