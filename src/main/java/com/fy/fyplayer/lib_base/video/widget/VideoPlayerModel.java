/*
 * Drives one android.media.MediaPlayer per view and tracks playback in currentState. Every
 * transition goes through setState, which calls the abstract onStateChanged so the subclass can
 * update its controls. startPlay releases any earlier player, builds a new one with this object as
 * its listener and calls prepareAsync; onPrepared starts it, onInfo switches between playing and
 * buffering, and completion or an error releases it. seekPosition holds a position for the next
 * prepare and pausedPosition one for resume. The display surface is kept so a player created later
 * can use it, and createClone copies the source into a new instance.
 */
package com.fy.fyplayer.lib_base.video.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.fy.fyplayer.lib_base.FyVideoDefManager;
import com.fy.fyplayer.video.base.BaseVideoRenderView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Playback core of a player view: one android.media.MediaPlayer driven through the states below.
 * The controls live in BaseVideoPlayer.
 */
public abstract class VideoPlayerModel extends BaseVideoRenderView implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    /**
     * Used by startPlay to pass the context to the data source when HTTP headers are set.
     */
    protected Context context;
    /** One of the STATE_ values. */
    public int currentState = STATE_NORMAL;
    protected String url;
    protected String title;
    /** Whether the source is played through the cache directory (cache-with-play). */
    protected boolean changeState;
    protected File cachePath;
    /**
     * When not empty, startPlay uses the Uri-with-headers data source instead of the plain string
     * one.
     */
    protected Map<String, String> httpHeaders = new HashMap<>();
    /** Position (ms) the next start seeks to; 0 plays from the beginning. */
    protected long seekPosition;
    /**
     * Read only by startPlay, so a change takes effect at the next start.
     */
    protected boolean looping;
    /**
     * When true, startPlay sets both volumes to 0 on the new player.
     */
    protected boolean ignoreSound;

    /**
     * Null before the first start and after releasePlayer; the callbacks compare their MediaPlayer
     * with it.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * The latest surface from setDisplaySurface, attached to each player created by startPlay.
     */
    private Surface displaySurface;
    /**
     * Both stay 0 until the player reports a video size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Position saved by pause and sought to by resume; -1 means none is saved.
     */
    private int pausedPosition = -1;

    public VideoPlayerModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The boolean is accepted and ignored; createClone needs this signature to construct a clone
     * by reflection.
     */
    public VideoPlayerModel(Context context, boolean empty) {
        super(context);
        this.context = context;
    }

    public VideoPlayerModel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // ---------------------------------------------------------------- source and playback

    /**
     * Sets the source; playback starts with startPlay(). updateUIState false keeps the controls as
     * they are.
     */
    protected boolean setUpSource(String url, boolean cacheWithPlay, File cachePath, String title,
                                  boolean updateUIState) {
        // Only stores the source; no player is created or released here, so a playing player keeps
        // running until startPlay or a release.
        this.url = url;
        this.changeState = cacheWithPlay;
        this.cachePath = cachePath;
        this.title = title;
        if (updateUIState) {
            setState(STATE_NORMAL);
        }
        onSourceChanged(url);
        return true;
    }

    /** Prepares the source and starts playing once prepared (seeking to seekPosition). */
    public void startPlay() {
        // A null or empty url leaves the state and any current player untouched.
        if (url == null || url.length() == 0) {
            return;
        }
        FyVideoDefManager.instance().setCurrentPlayer(this);
        // Releasing first keeps one MediaPlayer per view.
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnVideoSizeChangedListener(this);
        try {
            // The header overload needs a Uri and the context; without headers the url goes to the
            // plain string overload.
            if (httpHeaders != null && !httpHeaders.isEmpty()) {
                player.setDataSource(context, android.net.Uri.parse(url), httpHeaders);
            } else {
                player.setDataSource(url);
            }
            player.setLooping(looping);
            if (ignoreSound) {
                player.setVolume(0f, 0f);
            }
            // With no surface yet, setDisplaySurface attaches one once it arrives.
            if (displaySurface != null) {
                player.setSurface(displaySurface);
            }
            // STATE_PREPARING is set before prepareAsync, so onPrepared's STATE_PLAYING always
            // follows it. Any exception from the data source or the calls above ends in
            // STATE_ERROR.
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setState(STATE_ERROR);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Callbacks from a player that is no longer the current one are ignored.
        if (mp != mediaPlayer) {
            return;
        }
        // A position stored by seekTo before the start is applied once and cleared, e.g.
        // seekTo(30000) while stopped makes the next start begin at 30 s.
        if (seekPosition > 0) {
            mp.seekTo((int) seekPosition);
            seekPosition = 0;
        }
        mp.start();
        setState(STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A looping player does not report completion here.
        if (mp == mediaPlayer && !looping) {
            onAutoComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error was handled; the player is released before
        // the state changes, so the subclass sees a null player in STATE_ERROR.
        if (mp == mediaPlayer) {
            releasePlayer();
            setState(STATE_ERROR);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only PLAYING and BUFFERING switch between each other, so buffering news while paused or
        // preparing changes nothing. Returning false leaves the info unhandled.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && currentState == STATE_PLAYING) {
            setState(STATE_BUFFERING);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == STATE_BUFFERING) {
            setState(STATE_PLAYING);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The new size is stored before changeViewByScreenType runs, so getVideoWidth and
        // getVideoHeight already return it.
        videoWidth = width;
        videoHeight = height;
        changeViewByScreenType();
    }

    /** The source played to its end. */
    public void onAutoComplete() {
        // The state changes before the release, and the player is then null, so replay builds a
        // new one.
        setState(STATE_AUTO_COMPLETE);
        releasePlayer();
    }

    /** Forgets the saved position so the next start begins at 0. */
    protected void clearPlayState() {
        seekPosition = 0;
        pausedPosition = -1;
    }

    public void pause() {
        // pausedPosition is read before pause so resume can go back to it.
        if (mediaPlayer != null && (currentState == STATE_PLAYING || currentState == STATE_BUFFERING)) {
            try {
                pausedPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            setState(STATE_PAUSE);
        }
    }

    /** Resumes a paused player at the position it was paused at. */
    public void resume() {
        if (mediaPlayer != null && currentState == STATE_PAUSE) {
            try {
                // Seeking back before start makes resume begin where pause stopped.
                if (pausedPosition >= 0) {
                    mediaPlayer.seekTo(pausedPosition);
                }
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            setState(STATE_PLAYING);
        }
    }

    public void onVideoPause() {
        pause();
    }

    public void onVideoResume() {
        resume();
    }

    public void seekTo(long position) {
        // With an active player the seek happens now, and the saved pause position is dropped so
        // resume does not undo it. Otherwise the position is kept for the next onPrepared.
        if (mediaPlayer != null && (currentState == STATE_PLAYING || currentState == STATE_PAUSE
                || currentState == STATE_BUFFERING)) {
            mediaPlayer.seekTo((int) position);
            pausedPosition = -1;
        } else {
            seekPosition = position;
        }
    }

    /** Starts the current source again from the beginning. */
    public void replay() {
        seekPosition = 0;
        startPlay();
    }

    /** Stops playback and releases the MediaPlayer; the source stays set. */
    public void release() {
        // seekPosition and pausedPosition are kept, unlike in reset.
        releasePlayer();
        setState(STATE_NORMAL);
    }

    /** Back to the state before any start: player released, controls reset. */
    public void reset() {
        releasePlayer();
        clearPlayState();
        setState(STATE_NORMAL);
    }

    public void resetState() {
        setState(STATE_NORMAL);
    }

    protected void releasePlayer() {
        if (mediaPlayer != null) {
            // The field is cleared before the release, so getters and callbacks no longer see this
            // player. Its prepared, completion and error listeners are removed, and exceptions
            // during release are only printed.
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.setOnPreparedListener(null);
                player.setOnCompletionListener(null);
                player.setOnErrorListener(null);
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPlaying() {
        // Buffering counts as playing, so polling and the dismiss timer keep running.
        return currentState == STATE_PLAYING || currentState == STATE_BUFFERING;
    }

    public int getCurrentPositionWhenPlaying() {
        // Returns 0 when no player is active or MediaPlayer throws.
        if (mediaPlayer != null && (currentState == STATE_PLAYING || currentState == STATE_PAUSE
                || currentState == STATE_BUFFERING)) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    public int getDuration() {
        // The duration is read only after the prepare, so STATE_NORMAL and STATE_PREPARING give 0,
        // as do completion and errors because their player is already released.
        if (mediaPlayer != null && currentState != STATE_PREPARING && currentState != STATE_NORMAL) {
            try {
                return mediaPlayer.getDuration();
            } catch (IllegalStateException e) {
                return 0;
            }
        }
        return 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setIgnoreSound(boolean ignoreSound) {
        this.ignoreSound = ignoreSound;
    }

    public String getUrl() {
        return url;
    }

    protected void setState(int state) {
        // currentState is set first, so onStateChanged sees the new state through isPlaying and
        // the getters.
        currentState = state;
        onStateChanged(state);
    }

    /** Controls follow the state here. */
    protected abstract void onStateChanged(int state);

    protected void onSourceChanged(String url) {
    }

    // ---------------------------------------------------------------- render surface

    @Override
    protected void setDisplaySurface(Surface surface) {
        // Kept even when there is no player yet, so startPlay can attach it later.
        displaySurface = surface;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void releaseSurface(Surface surface) {
        surface.release();
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    // ---------------------------------------------------------------- clones and list items

    /** Copies source and position, e.g. to a player shown in another window. */
    protected void copyStateTo(VideoPlayerModel from, VideoPlayerModel to) {
        // The headers map is shared by reference, not copied. seekPosition takes the source's
        // current position, which is 0 when the source has no active player.
        to.url = from.url;
        to.title = from.title;
        to.changeState = from.changeState;
        to.cachePath = from.cachePath;
        to.httpHeaders = from.httpHeaders;
        to.looping = from.looping;
        to.ignoreSound = from.ignoreSound;
        to.seekPosition = from.getCurrentPositionWhenPlaying();
    }

    /**
     * A new player of the same class with this one's source; inflate is accepted for the callers
     * (the clone always has its controls), prepare starts it at this one's position.
     */
    public VideoPlayerModel createClone(Context context, boolean inflate, boolean prepare) {
        try {
            // Needs a public (Context, boolean) constructor on the runtime class; without one the
            // exception is printed and null is returned.
            Constructor<? extends VideoPlayerModel> constructor = getClass().getConstructor(Context.class, boolean.class);
            VideoPlayerModel clone = constructor.newInstance(context, true);
            copyStateTo(this, clone);
            if (prepare) {
                // The clone's own startPlay applies the copied seekPosition in onPrepared.
                clone.startPlay();
            }
            return clone;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Puts this player into a list item's container, sized by params (null: fill the container).
     */
    protected void setupItemView(View item, ViewGroup container, PlayerViewParams params) {
        // A view can have only one parent, so it leaves its current one first.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A missing params, or a width or height of 0 or less, fills the container in that
        // direction, e.g. width 640 and height 0 give 640 by MATCH_PARENT.
        int width = params != null && params.width > 0 ? params.width : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = params != null && params.height > 0 ? params.height : ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(this, new ViewGroup.LayoutParams(width, height));
    }
}
