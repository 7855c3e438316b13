package com.fy.fyplayer.lib_base.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fy.fyplayer.lib_base.FyVideoDefManager;
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer;
import com.fy.fyplayer.lib_base.video.widget.VideoPlayerModel;

/**
 * Plays one shared player inside list items: attaches it to the item at a position, plays the
 * options of its VideoOptionBuilder there, and detaches it again.
 */
public class FyVideoHelper {

    /** Options of the next play, set by the list before it plays an item. */
    public static class VideoOptionBuilder {
        boolean cacheEnabled;
        boolean rotateEnabled;
        boolean looping;
        boolean showThumb;
        boolean seekEnabled = true;
        boolean autoFullscreen;
        boolean ignoreSound;
        boolean progressEnabled = true;
        boolean topBarEnabled = true;
        boolean bottomBarEnabled = true;
        boolean fullEnabled = true;
        int dismissTime = 2500;
        int seekDelay = 300;
        String title;
        String url;
        long startPosition;
        int playPosition = -1;

        public VideoOptionBuilder setCacheEnabled(boolean v) { cacheEnabled = v; return this; }

        public VideoOptionBuilder setRotateEnabled(boolean v) { rotateEnabled = v; return this; }

        public VideoOptionBuilder setLooping(boolean v) { looping = v; return this; }

        public VideoOptionBuilder setShowThumb(boolean v) { showThumb = v; return this; }

        public VideoOptionBuilder setSeekEnabled(boolean v) { seekEnabled = v; return this; }

        public VideoOptionBuilder setAutoFullscreen(boolean v) { autoFullscreen = v; return this; }

        public VideoOptionBuilder setIgnoreSound(boolean v) { ignoreSound = v; return this; }

        public VideoOptionBuilder setProgressEnabled(boolean v) { progressEnabled = v; return this; }

        public VideoOptionBuilder setTopBarEnabled(boolean v) { topBarEnabled = v; return this; }

        public VideoOptionBuilder setBottomBarEnabled(boolean v) { bottomBarEnabled = v; return this; }

        public VideoOptionBuilder setFullEnabled(boolean v) { fullEnabled = v; return this; }

        public VideoOptionBuilder setDismissTime(int v) { dismissTime = v; return this; }

        public VideoOptionBuilder setSeekDelay(int v) { seekDelay = v; return this; }

        public VideoOptionBuilder setTitle(String v) { title = v; return this; }

        public VideoOptionBuilder setUrl(String v) { url = v; return this; }

        public VideoOptionBuilder setStartPosition(long v) { startPosition = v; return this; }

        public VideoOptionBuilder setPlayPosition(int v) { playPosition = v; return this; }
    }

    private final Context context;
    private final FyDefVideoPlayer player;
    private VideoOptionBuilder builder = new VideoOptionBuilder();
    private int currentPlayPosition = -1;
    private String tag;

    public FyVideoHelper(Context context, FyDefVideoPlayer player) {
        this.context = context;
        this.player = player;
    }

    public void setVideoOptionBuilder(VideoOptionBuilder builder) {
        this.builder = builder;
    }

    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public void setCurrentPlayPosition(int position) {
        currentPlayPosition = position;
    }

    /** The list position the player is attached to, -1 for none. */
    public int getCurrentPosition() {
        return currentPlayPosition;
    }

    public int getPlayPosition() {
        return currentPlayPosition;
    }

    /** The tag the player was attached under. */
    public String getTag() {
        return tag;
    }

    public boolean isFullscreen() {
        return player.isFullscreen();
    }

    public boolean isIdle() {
        int state = player.currentState;
        return state == VideoPlayerModel.STATE_NORMAL || state == VideoPlayerModel.STATE_AUTO_COMPLETE
                || state == VideoPlayerModel.STATE_ERROR;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Takes the player out of the item it was in, when that was another item or tag. */
    public void detachHolder(int position, String tag) {
        if ((position != currentPlayPosition || !tag.equals(this.tag)) && player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
    }

    /**
     * Puts the player into the item's container; the play button hides while it plays. Sizes of 0
     * fill the container.
     */
    public void attachPlayer(int position, String tag, ViewGroup container, View playButton, View cover,
                             int width, int height, int fullWidth, int fullHeight, float radius) {
        this.currentPlayPosition = position;
        this.tag = tag;
        if (player.getParent() == container) {
            return;
        }
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        int w = width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(player, new ViewGroup.LayoutParams(w, h));
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }
    }

    /** Plays the builder's source (url, title, start position) in the attached player. */
    public void startPlay() {
        player.setLooping(builder.looping);
        player.setIgnoreSound(builder.ignoreSound);
        player.setSeekEnabled(builder.seekEnabled);
        player.setDismissControlTime(builder.dismissTime);
        player.setProgressDelayTime(builder.seekDelay);
        if (builder.playPosition >= 0) {
            currentPlayPosition = builder.playPosition;
        }
        player.setVideoUrl(builder.url, builder.cacheEnabled, builder.title);
        player.seekTo(builder.startPosition);
        player.startPlay();
    }

    /** Back leaves full screen first; true when it did. */
    public boolean handleBackPressed() {
        if (player.isFullscreen()) {
            player.setFullscreenMode(false);
            return true;
        }
        return false;
    }

    /** Stops the player and takes it out of its item. */
    public void release() {
        player.reset();
        if (player.getParent() instanceof ViewGroup && !player.isFullscreen()) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        currentPlayPosition = -1;
        tag = null;
        FyVideoDefManager.instance().release();
    }
}
