/*
 * Plays videos inside a RecyclerView list using one shared FyDefVideoPlayer that is moved from
 * item container to item container. convertVideoPlayer binds each item's play button. A click
 * detaches the player from its previous item, saves that item's progress in mVideoSavedProgresses,
 * attaches the player to the clicked item and starts it from any saved progress.
 * listenRecyclerView has to be called to create that progress map and to hook the player state and
 * scroll callbacks. The scroll callback shows the thumbnail again once the playing row's top
 * passes the visibility offset.
 */
package com.fy.fyplayer

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.fy.fyplayer.lib_base.FyVideoDefManager
import com.fy.information.utils.DisplayUtils
import com.fy.fyplayer.lib_base.support.FyVideoHelper
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer

/**
 * 超级列表视频播放封装
 */
class VideoListHelper(
    private val context: Context,
    singlePlayer: FyDefVideoPlayer? = null
) {

    /**
     * When no player is passed in, one is built from the context; either way this single instance
     * is the only player the list moves between items.
     */
    private val mVideoPlayer: FyDefVideoPlayer = singlePlayer ?: FyDefVideoPlayer(context)

    // 内部选项构建器与 helper
    private val mVideoOptionBuilder = FyVideoHelper.VideoOptionBuilder()
    /**
     * Assigned in init only after the option builder has been configured.
     */
    private val mVideoHelper: FyVideoHelper

    // 视频状态与全屏切换回调
    interface OnVideoStateListener {
        fun onVideoStateChanged(state: Int, position: Int)
        fun onFullscreenChanged(isFull: Boolean)
    }

    /**
     * Stays null until setVideoStateChangeListener is called; callbacks use safe calls, so nothing
     * is reported before then.
     */
    private var mVideoStateListener: OnVideoStateListener? = null

    /**
     * Set on every fullscreen change; the next onScrolled call clears it and returns early, so
     * that scroll event never hides playback.
     */
    private var isScreenChanged = false
    /**
     * Maps adapter position to playback progress. It is null until listenRecyclerView, so saves
     * and lookups do nothing and every start uses 0. A later save for the same position overwrites
     * the earlier one.
     */
    private var mVideoSavedProgresses: MutableMap<Int, Int>? = null
    /**
     * The holder of the last clicked item; the state and scroll callbacks act on it only once it
     * is non-null.
     */
    private var mCurrentPlayHolder: BaseViewHolder? = null
    private var mLastPlayPosition = -1

    // 对外使用的回调接口，用于 item 的缩略图设置与刷新
    interface OnVideoItemConvertListener {
        fun notifyItemChanged(position: Int)
        fun setVideoThumb(ivThumb: ImageView)
    }

    init {
        mVideoPlayer.setFollowFullscreen(false)
        // These options apply to every start; title, URL, start position and play position are
        // overwritten on this same builder object for each click.
        mVideoOptionBuilder
            .setCacheEnabled(true) // 默认开启缓存
            .setRotateEnabled(true) // 重力感应
            .setLooping(true) // 循环播放
            .setShowThumb(true)
            .setSeekEnabled(true) // 是否允许拖动进度条
            .setAutoFullscreen(false) // 重力感应得到横屏直接进入全屏播放
            .setIgnoreSound(true) // 忽略视频声音
            .setProgressEnabled(true)
            .setTopBarEnabled(false) // 顶部操作条
            .setBottomBarEnabled(false) // 底部操作条
            .setFullEnabled(false) //  是否可以全屏
            .setDismissTime(3000)
            .setSeekDelay(500)
        mVideoHelper = FyVideoHelper(context, mVideoPlayer)
        mVideoHelper.setVideoOptionBuilder(mVideoOptionBuilder)
        mLastPlayPosition = -1
    }

    val videoPlayer: FyDefVideoPlayer get() = mVideoPlayer
    val videoHelper: FyVideoHelper get() = mVideoHelper

    fun onVideoPause() { mVideoPlayer.pause() }
    fun resumePlayer() { mVideoPlayer.resume() }
    fun resetVideo() { mVideoPlayer.reset() }

    /**
     * Clears the global cache before releasing the helper; the saved progress and holder are left
     * as they are, and reset clears those.
     */
    fun release() {
        clearAllMyCache()
        mVideoHelper.release()
    }

    /**
     * 处理视频返回键，返回是否已处理
     */
    fun onBackPressed(): Boolean {
        // The player callbacks are cleared only when the helper does not consume the back press.
        if (mVideoHelper.handleBackPressed()) return true
        // 返回 false 前先清除掉播放器的所有回调
        mVideoPlayer.setVideoAllCallBack(null)
        return false
    }


    // 对外注册视频状态监听
    fun setVideoStateChangeListener(listener: OnVideoStateListener) {
        mVideoStateListener = listener
    }

    /**
     * 清除内部状态
     */
    private fun onVideoDefHelperReset() {
        // Empties the progress map but keeps the object, so saving keeps working after reset
        // without another listenRecyclerView call.
        isScreenChanged = false
        mVideoSavedProgresses?.clear()
        mLastPlayPosition = -1
        mCurrentPlayHolder = null
    }

    /** 重置 */
    fun reset() {
        mVideoHelper.currentPlayPosition = -1
        resetVideo()
        onVideoDefHelperReset()
    }


    /** 列表监听 */
    fun listenRecyclerView(rv: RecyclerView, videoVisOffset: Int = DisplayUtils.dpToPx(context, 105f)) {
        // Replaces any earlier state listener. Each call of this method also adds another scroll
        // listener to rv and a fresh, empty progress map, which drops saved progress.
        mVideoPlayer.setOnVideoStateListener(object : FyDefVideoPlayer.StateListener {
            override fun onStateChanged(playerState: Int) {
                // The position comes from the helper, so the caller receives the position the
                // helper last attached to.
                val pos = mVideoHelper.getCurrentPosition()
                // 回调给调用方
                mVideoStateListener?.onVideoStateChanged(playerState, pos)
                // For states 6 and 7 the shared player is reset, but only after some item has been
                // clicked.
                if (playerState == 6 || playerState == 7) {
                    if (mCurrentPlayHolder != null) mVideoPlayer.reset()
                }
            }

            override fun onFullscreenChanged(isFull: Boolean) {
                isScreenChanged = true
                // 回调给调用方
                mVideoStateListener?.onFullscreenChanged(isFull)
            }
        })
        mVideoSavedProgresses = LinkedHashMap()
        // Captured by the scroll closure and measured once, on the first scroll that reaches this
        // point; later size changes of rv are not picked up.
        var listHeight = 0
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isScreenChanged) {
                    isScreenChanged = false
                    return
                }
                if (recyclerView == null) return
                val pos = mVideoHelper.getCurrentPosition()
                // Any layout manager other than LinearLayoutManager makes this cast throw.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstPos = layoutManager.findFirstVisibleItemPosition()
                val lastPos = layoutManager.findLastVisibleItemPosition()
                val inVisibleScreen = (firstPos <= pos && lastPos >= pos)
                // Returns when nothing is playing, the helper's tag is not TAG, or the playing row
                // is off screen; for example, with rows 4 to 9 visible and pos 12, nothing
                // happens.
                if (pos < 0 || mVideoHelper.getTag() != TAG || !inVisibleScreen) return

                // 第一次滑动，初始化列表高度
                if (listHeight == 0) {
                    listHeight = recyclerView.height
                }

                val view = layoutManager.findViewByPosition(pos)
                val top = view?.top
                // With videoVisOffset 300 and listHeight 1500, a top of -320 or 1250 triggers,
                // while 200 does not; a missing view gives a null top and nothing happens.
                if (top != null && (top <= -videoVisOffset || top >= listHeight - videoVisOffset)) {
                    // Only when the player reports state 2: fullscreen mode is turned off and the
                    // thumbnail covers the holder, while nothing here pauses the player.
                    if (mVideoPlayer.currentState == 2) {
                        // 播放项滑出可视区域
                        mVideoPlayer.setFullscreenMode(false)
                        showThumb(mCurrentPlayHolder, true, true)
                    }
                }
            }
        })
    }

    /**
     * 显示视频相关信息，如播放类型、播放数量、总时长等
     */
    fun convertVideoShowInfo(
        holder: BaseViewHolder,
        videoType: String?,
        playCount: String?,
        totalTime: String?
    ) {
        // 视频类型
        mVideoPlayer.setText(
            holder.getView(R.id.tv_video_type),
            videoType ?: ""
        )
        // 播放次数
        mVideoPlayer.setText(
            holder.getView(R.id.tv_play_count),
            String.format(context.getString(R.string.play_number), playCount ?: "0")
        )
        // 总时长
        mVideoPlayer.setText(
            holder.getView(R.id.tv_total_time),
            String.format(context.getString(R.string.duration), totalTime ?: "0")
        )
    }

    // ========================== 详细播放控制方法 ==========================

    /**
     * 初始化视频播放器
     */
    fun convertVideoPlayer(
        holder: BaseViewHolder,
        zan: Boolean,
        collect: Boolean,
        thumbnail: String?,
        videoUrl: String,
        listener: OnVideoItemConvertListener,
        videoTitle: String? = null,
        videoViewWidth: Int = 0,
        videoViewHeight: Int = 0,
        videoFullWidth: Int = 0,
        videoFullHeight: Int = 0,
        videoViewRadius: Float = 0f
    ) {
        // Captured at bind time; the click listener uses this stored value.
        val position = holder.adapterPosition
        val playerContainer = holder.getView<FrameLayout>(R.id.player_container)
        val ivPlayBtn = holder.getView<ImageView>(R.id.iv_play_btn)
        val ivThumb = holder.getView<View>(R.id.iv_thumb)
        // 显示缩略图
        listener.setVideoThumb(ivThumb as ImageView)
        // Every bind puts the thumbnail and play button back in their shown state, which is how a
        // row refreshed by notifyItemChanged loses its video look.
        showThumb(holder, true, true)

        ivPlayBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty URL makes the click do nothing and leaves all state untouched.
                if (TextUtils.isEmpty(videoUrl)) return
                // 记录当前 item 的 holder
                mCurrentPlayHolder = holder
                mVideoPlayer.setCurrentPlayPosition(position)
                mVideoPlayer.setZanState(zan, position)
                mVideoPlayer.setCollectState(collect, position)
                val state = mVideoPlayer.currentState
                val parent = mVideoPlayer.parent
                var isStartToOrigin = false
                if (parent != null && parent is ViewGroup) {
                    // The player already sits in this container, so it is restarted below instead
                    // of being started through the builder.
                    if (parent == playerContainer) {
                        isStartToOrigin = true
                    } else {
                        val lastPos = mVideoHelper.getCurrentPosition()
                        // Progress is saved under the previous position unless the state is 6 or
                        // 0; leaving item 2 at 15000 stores {2=15000}, and item 2 later resumes
                        // there.
                        if (state != 6 && state != 0) {
                            mVideoSavedProgresses?.put(
                                lastPos,
                                mVideoPlayer.currentPositionWhenPlaying
                            )
                            resetVideo()
                        }
                        mVideoHelper.detachHolder(position, TAG)
                        // The old container is emptied so the player no longer has a parent when
                        // it is attached to the new container.
                        parent.removeAllViews()
                        mVideoHelper.attachPlayer(
                            position,
                            TAG,
                            playerContainer,
                            ivPlayBtn,
                            null,
                            videoViewWidth,
                            videoViewHeight,
                            videoFullWidth,
                            videoFullHeight,
                            videoViewRadius
                        )
                        // 更新上一个 item
                        listener.notifyItemChanged(lastPos)
                    }
                } else {
                    // The player has no parent yet, so there is no progress to save and no
                    // previous row to refresh.
                    mVideoHelper.detachHolder(position, TAG)
                    mVideoHelper.attachPlayer(
                        position,
                        TAG,
                        playerContainer,
                        ivPlayBtn,
                        null,
                        videoViewWidth,
                        videoViewHeight,
                        videoFullWidth,
                        videoFullHeight,
                        videoViewRadius
                    )
                }
                showThumb(holder, false, true)
                if (isStartToOrigin) {
                    mVideoHelper.currentPlayPosition = position
                    // The restart path skips the builder and saved progress, so the item keeps its
                    // current stream.
                    mVideoPlayer.restart()
                    return
                }
                // A missing entry or a null map gives 0, so an item that was never played starts
                // from the beginning.
                val currentProgress = mVideoSavedProgresses?.get(position) ?: 0
                // An empty or null title falls back to the position, for example "title=5".
                val usedTitle = if (!videoTitle.isNullOrEmpty()) videoTitle else "title=$position"
                mVideoOptionBuilder
                    .setTitle(usedTitle)
                    .setUrl(videoUrl)
                mVideoOptionBuilder.setStartPosition(currentProgress.toLong())
                mVideoOptionBuilder.setPlayPosition(position)

                mVideoHelper.startPlay()
                // Recorded only after startPlay; reset and init set it back to -1.
                mLastPlayPosition = position
            }
        })
    }


    /**
     * 显示或隐藏缩略图，playBtn 为 true 时同时处理播放按钮
     */
    private fun showThumb(holder: BaseViewHolder?, showThumb: Boolean, playBtn: Boolean = false) {
        // With playBtn false the play button is left as it is; a null holder changes nothing.
        holder?.setGone(R.id.fy_layout_thumb, showThumb)
        holder?.setGone(R.id.iv_thumb, showThumb)
        if (playBtn) holder?.setGone(R.id.iv_play_btn, showThumb)
    }

    companion object instance {
        /**
         * The scroll listener reacts only while the helper's tag equals this value.
         */
        const val TAG = "TAG"
        /**
         * 清除全部缓存
         */
        fun clearAllMyCache() {
            // Clears the cache of the shared FyVideoDefManager, not just this list's cache.
            FyVideoDefManager.clearAllCache()
        }
        /**
         * 设置自定义缓存路径
         */
        fun setCacheDir(cacheDirPath: String) {
            FyVideoDefManager.instance().setCacheDirPath(cacheDirPath)
        }
        /**
         * 释放所有
         */
        fun releaseAllVideos() {
            // Releases through the FyVideoDefManager singleton, outside any single helper.
            FyVideoDefManager.instance().release()
        }
    }
}
