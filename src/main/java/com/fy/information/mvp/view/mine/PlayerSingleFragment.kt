/*
 * Shows one video in a player with a thumbnail, a fixed video URL and title/info text, all set up
 * once the enter animation has finished. The useVideoHelper flag picks one of two separate modes:
 * a VideoListHelper built around the player, or an OrientationUtils with fullscreen and back
 * buttons wired here by hand. The same flag later decides what onDestroy releases and who handles
 * back presses first. Pause and resume are passed straight on to the player.
 */
package com.fy.information.mvp.view.mine

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fy.fyplayer.VideoListHelper
import com.fy.fyplayer.lib_base.support.OrientationUtils
import com.fy.fyplayer.lib_base.support.PlayerConfig
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer
import com.fy.information.R
import com.fy.information.constant.AppConstants
import com.fy.information.utils.MediaFileHelper
import kotlinx.android.synthetic.main.fragment_player_single.*
import me.yokeyword.fragmentation.SupportFragment

/**
 * 单视频显示
 */
class PlayerSingleFragment : SupportFragment {

    /**
     * Only created when useVideoHelper is false, so it stays null in helper mode and every use
     * goes through a safe call.
     */
    private var orientationUtils: OrientationUtils? = null

    //true为VideoHelper使用 false为Utils使用
    private var useVideoHelper = true

    /**
     * Only created in helper mode, and not before onEnterAnimationEnd, so it can still be null in
     * onDestroy or onBackPressedSupport.
     */
    private var mDefVideoHelper: VideoListHelper? = null

    constructor()

    /**
     * The flag lives only in a field and not in the arguments, so a fragment rebuilt by the system
     * through the empty constructor comes back in helper mode (true).
     */
    @SuppressLint("ValidFragment")
    constructor(useVideoHelper: Boolean) : this() {
        this.useVideoHelper = useVideoHelper
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_player_single, container, false)
        // A clickable root consumes taps so they do not reach views lying under this fragment.
        view.isClickable = true
        return view
    }

    /**
     * All player setup happens here rather than in onCreateView, so the player is configured only
     * after the enter transition ends.
     */
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        super.onEnterAnimationEnd(savedInstanceState)
        //配置初始化
        PlayerConfig.init()
        //初始化视频缓存文件夹
        VideoListHelper.setCacheDir(AppConstants.informationDir + "VideoCache/")
        video_player.setFollowFullscreen(true)

        //thumb显示控制
        video_player.setThumb(true, FyDefVideoPlayer.ThumbLoader {
            MediaFileHelper.loadCommonImage(_mActivity, it, "http://t7.baidu.com/it/u=3204887199,3790688592&fm=79&app=86&f=JPEG?w=4610&h=2968", 0, centerCrop = true)
        })

        video_player
                .setVideoUrl("http://mirror.aarnet.edu.au/pub/TED-talks/911Mothers_2010W-480p.mp4", true,
                        "http://mirror.aarnet.edu.au/pub/TED-talks/911Mothers_2010W-480p.mp4")
        video_player.setVideoInfo("市场解读", "播放量：" + 12, "时长：" + "02:12")

        // Only one of the two helpers is ever created, and the choice matches the branches in
        // onDestroy and onBackPressedSupport.
        if (useVideoHelper) {
            mDefVideoHelper = VideoListHelper(_mActivity, video_player)
        } else {
            orientationUtils = OrientationUtils(_mActivity, video_player)
            //初始化不打开外部的旋转
            orientationUtils?.setEnable(false)
            // Helper mode sets no listeners here; in this mode the fullscreen button only toggles
            // orientation through OrientationUtils.
            video_player.getFullscreenButton().setOnClickListener { orientationUtils?.toggleFullscreen() }

            video_player.getBackButton().setOnClickListener { _mActivity.onBackPressed() }
        }
    }

    override fun onPause() {
        super.onPause()
        video_player.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        video_player.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the setup branch: only the object created for the current mode is released, and
        // only the utils mode clears the player cache.
        if (useVideoHelper) {
            mDefVideoHelper?.release()
        } else {
            VideoListHelper.clearAllMyCache()
            orientationUtils?.release()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true consumes the back press; in helper mode the helper gets the first chance
        // and the default handling runs only if it declines.
        if (useVideoHelper) {
            return if (mDefVideoHelper?.onBackPressed() == true) {
                true
            } else super.onBackPressedSupport()
        } else {
            //先返回正常状态
            if (orientationUtils != null && orientationUtils?.getScreenState() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // A press while in landscape only returns the screen to its normal state and is
                // consumed, so a second press is needed to leave.
                orientationUtils?.toggleFullscreen()
                return true
            }

            //释放所有
            video_player.setVideoAllCallBack(null)
        }
        return super.onBackPressedSupport()
    }
}
