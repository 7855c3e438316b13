/*
 * Splits taps on the player surface into single and double clicks, and extracts a video's first
 * frame for previews. Each tap cancels any pending single-click runnable. It then either schedules
 * a new one clickDur ms later or, after a quick second tap, calls onDoubleClick. Frame extraction
 * runs on an io thread and reports to an OnVideoPreparedListener on the main thread.
 */
package com.fy.information.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException

class MyClueVideoView(context: Context, attrs: AttributeSet) : FyDefVideoPlayer(context, attrs) {

    companion object {
        const val REQUEST_CODE_ALBUM = 10
        const val REQUEST_CODE_CAMERA = 11
    }

    /**
     * Time in ms of the previous surface tap; it starts at 0, so the first tap always counts as a
     * single click.
     */
    private var lastClickTime: Long = 0
    private val clickDur: Long = 300
    private var lastRunnable: Runnable? = null

    init {
        customSurfaceClick = true
        hideActionButtons()
        setThumb(false, object : FyDefVideoPlayer.ThumbLoader {
            override fun loadThumb(imageView: ImageView) {
                ivThumb = imageView
                ivThumb.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        })
    }

    override fun onSurfaceContainerClicked() {
        super.onSurfaceContainerClicked()
        // Cancelling the pending runnable is what stops a double tap from also firing the
        // single-click action.
        if (lastRunnable != null) {
            handler.removeCallbacks(lastRunnable!!)
        }
        // Example: taps 150 ms apart give a gap inside 1..299, so onDoubleClick runs; a gap of 0
        // or of 300 ms or more schedules a single click instead.
        val clickTime = System.currentTimeMillis()
        // 两次点击间隔小于 clickDur 视为双击，否则延迟执行单击
        if (1 > clickTime - lastClickTime || clickTime - lastClickTime > clickDur - 1) {
            lastRunnable = SingleClickRunnable()
            postDelayed(lastRunnable, clickDur)
        } else {
            onDoubleClick()
        }
        lastClickTime = clickTime
    }

    @Throws(IOException::class)
    fun getFirstFrameBitmap(isLocal: Boolean, src: String): Bitmap? {
        val mmr = MediaMetadataRetriever()
        var bitmap: Bitmap? = null
        try {
            if (isLocal) {
                //根据文件路径获取缩略图
                mmr.setDataSource(src)
            } else {
                //根据URL获取缩略图
                mmr.setDataSource(src, emptyMap())
            }
            //获得第一帧图片
            bitmap = mmr.frameAtTime
        } catch (e: Exception) {
            Log.e("getFirstFrame", e.message.toString())
        } finally {
            // The release runs even on failure; errors are only logged, so the caller gets null
            // rather than an exception.
            mmr.release()
        }
        return bitmap
    }

    @SuppressLint("CheckResult")
    fun loadLocalVideo(src: String, listener: OnVideoPreparedListener) {
        Observable.just(src)
            .map {
                // RxJava cannot emit null, so a missing frame is sent as -1 and turned back into
                // null in the subscriber.
                val frame = getFirstFrameBitmap(true, src) ?: -1
                frame
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it is Bitmap) {
                    listener.onVideoPrepared(it)
                } else {
                    listener.onVideoPrepared(null)
                }
            }, { listener.onFailed(it) })

    }

    interface OnVideoPreparedListener {
        @Throws(IOException::class)
        fun onVideoPrepared(frame: Bitmap?)

        fun onFailed(t: Throwable)
    }

    private inner class SingleClickRunnable : Runnable {
        override fun run() {
            onSingleClick()
            toggleControlViews()
            updateControlViews()
        }
    }

    /**
     * Assigned only inside loadThumb; calling getIvThumb before that throws, because the property
     * is lateinit.
     */
    private lateinit var ivThumb: ImageView

    fun getIvThumb(): ImageView = ivThumb
}
