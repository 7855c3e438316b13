/*
 * A list-mode video player that tells single taps from double taps on the surface container. Every
 * tap first cancels any pending single-tap task. A tap within 300 ms of the previous one runs
 * onDoubleClick. Otherwise a single-tap task is posted to run after 300 ms.
 */
package com.fy.information.widgets

import android.content.Context
import android.util.AttributeSet
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer

class RecyclerVideoPlayer : FyDefVideoPlayer {

    private val mClickDur = 300L
    private var mLastClickTime = 0L
    private var mLastRunnable: Runnable? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        isListPlay = true
    }

    /**
     * 单/双击逻辑
     */
    override fun onSurfaceContainerClicked() {
        super.onSurfaceContainerClicked()
        if (mLastRunnable != null)
            handler.removeCallbacks(mLastRunnable!!)
        val nowTime = System.currentTimeMillis()
        val firstClickTime = nowTime - mLastClickTime
        // Taps at 1000 and 1200 ms are 200 apart, which falls in 1..299, so they count as a double
        // tap. The first tap's pending task was already removed above. A gap of 0, or of 300 or
        // more, is treated as a single tap.
        if (firstClickTime in 1..(mClickDur - 1)) {//双击
            onDoubleClick()
        } else {//单击
            mLastRunnable = SingleClickRunnable()
            postDelayed(mLastRunnable, mClickDur)
        }
        mLastClickTime = nowTime
    }

    /**
     * 单击场景下任务
     */
    private inner class SingleClickRunnable : Runnable {
        override fun run() {
            clickStart()
            clickDoubleStart()
            addStep()
        }
    }
}
