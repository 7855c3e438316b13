package com.fy.fyplayer.lib_base.support;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer;

/**
 * Switches a page's player between its place in the page (portrait) and full screen
 * (landscape).
 */
public class OrientationUtils {

    private Activity activity;
    private FyDefVideoPlayer player;
    private boolean enable = true;
    private int screenState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, FyDefVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    /** Whether the screen follows the device's rotation (off: only toggleFullscreen turns it). */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void toggleFullscreen() {
        if (player == null) {
            return;
        }
        boolean toFull = screenState != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        screenState = toFull ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        player.setFullscreenMode(toFull);
        if (activity != null) {
            activity.setRequestedOrientation(enable && !toFull
                    ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : screenState);
        }
    }

    /** ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE while full screen, else PORTRAIT. */
    public int getScreenState() {
        return screenState;
    }

    public void release() {
        player = null;
        activity = null;
    }
}
