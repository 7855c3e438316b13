package com.fy.fyplayer.lib_base.listener;

/**
 * Events of a BaseVideoPlayer: its state (see VideoPlayerModel.STATE_*), full screen, source and
 * the control overlay.
 */
public interface PlayerEventListener {
    void onFullscreenChanged(boolean isFullscreen);

    void onSourceChanged(String url);

    void onStateChanged(int state);

    void onOverlayChanged(boolean showing);
}
