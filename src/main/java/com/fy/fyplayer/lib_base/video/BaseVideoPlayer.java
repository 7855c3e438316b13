/*
 * Builds the on-screen controls on top of the VideoPlayerModel playback core. init inflates the
 * layout from getLayoutId, looks up the views and sends clicks and seek bar events back to this
 * class. Each playback state change arrives in onStateChanged, which sets the thumb, loading view
 * and start button, starts the progressTask polling loop while playing or buffering, and forwards
 * the state to both listeners. showControls shows the bars and schedules dismissTask to hide them
 * after dismissControlTime. applyFullscreen moves the view into the activity's
 * android.R.id.content and later restores the saved parent, index, layout params, orientation and
 * window flags.
 */
package com.fy.fyplayer.lib_base.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fy.fyplayer.AppResourceIds;
import com.fy.fyplayer.lib_base.listener.PlayerEventListener;
import com.fy.fyplayer.lib_base.video.widget.VideoPlayerModel;

import java.io.File;
import java.util.Locale;

/**
 * A player view with controls: start button, top bar (back, title), bottom bar (time, progress,
 * full screen), loading view and thumb. Full screen moves the view into the activity's content.
 */
public class BaseVideoPlayer extends VideoPlayerModel implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected View startButton;
    protected ViewGroup bottomLayout;
    protected ViewGroup progressLayout;
    protected ViewGroup topLayout;
    protected ViewGroup thumbContainer;
    protected TextView currentTimeText;
    protected TextView totalTimeText;
    protected TextView titleText;
    protected SeekBar progressBar;
    protected ImageView fullscreenButton;
    protected ImageView backButton;
    protected View fullscreenOnlyView;
    protected View loadingView;
    /** Views hidden (INVISIBLE / GONE) while the loading view shows. */
    protected View downloadHiddenView;
    protected View downloadGoneView;
    /**
     * When false, showDownloadHint leaves the loading view hidden, so preparing and buffering show
     * no loading indicator.
     */
    protected boolean loadingEnabled = true;
    /** The surface click is handled by the subclass (no control toggling here). */
    protected boolean customSurfaceClick;
    /** The player lives in a list; surface clicks are handled by the list player. */
    protected boolean isListPlay;

    private PlayerEventListener stateListener;
    private PlayerEventListener allCallBack;

    private boolean fullHideActionBar;
    private boolean fullHideStatusBar;
    private boolean fullHideNavKey;
    private boolean toFullLandscape;
    private boolean rotateViewAuto;
    private boolean needShowWifiTip;
    private boolean touchWidget;
    private boolean touchWidgetFull;
    /**
     * Delay in ms before showControls(true) hides the controls again through dismissTask; 0 or
     * less turns the auto hide off.
     */
    private int dismissControlTime = 2500;
    /**
     * Interval in ms at which progressTask refreshes the time texts and progress bar, e.g. 300
     * gives about three refreshes a second.
     */
    private int progressDelayTime = 300;
    /**
     * Icon put on the full screen button on entering full screen; 0 leaves the button's image as
     * it is.
     */
    private int shrinkImageRes;
    /**
     * Icon put on the full screen button on leaving full screen, and at once by setEnlargeImageRes
     * when not in full screen; 0 leaves the image as it is.
     */
    private int enlargeImageRes;

    /**
     * Set only at the end of applyFullscreen, after the view has been moved, so a call that
     * returns early (no Activity) leaves it unchanged.
     */
    private boolean fullscreen;
    /**
     * Starts true, so the first onAttachedToWindow schedules dismissTask when dismissControlTime
     * is positive.
     */
    private boolean controlsShowing = true;
    /**
     * The parent, child index and layout params from before full screen, saved on entering it so
     * that leaving it puts the view back in the same place.
     */
    private ViewGroup smallParent;
    private int smallIndex;
    private ViewGroup.LayoutParams smallParams;
    /**
     * Orientation the activity requested before full screen; restored on leaving it whether or not
     * landscape was forced.
     */
    private int smallOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * When false, the progress bar is disabled and onStopTrackingTouch does not seek.
     */
    private boolean seekEnabled = true;
    /**
     * True while the user drags the seek bar; addStep returns early so the polling loop does not
     * move the thumb under the finger.
     */
    private boolean trackingTouch;

    /**
     * Self-reposting loop: each run refreshes the progress and posts itself again only while
     * isPlaying(), so pause, completion or error end the chain. onStateChanged removes it before
     * posting, which keeps at most one chain running.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            addStep();
            if (isPlaying()) {
                postDelayed(this, progressDelayTime);
            }
        }
    };

    /**
     * Hides the controls only if the video is still playing when the delay ends, so a paused or
     * finished video keeps its controls.
     */
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                showControls(false);
            }
        }
    };

    public BaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    /**
     * createClone in VideoPlayerModel looks up a public (Context, boolean) constructor by
     * reflection, so this signature must stay public in every subclass that gets cloned.
     */
    public BaseVideoPlayer(Context context, boolean empty) {
        super(context, empty);
        init(context);
    }

    public BaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called from init while the constructor runs, so an override runs before the subclass's own
     * field initialisers and must not depend on them.
     */
    public int getLayoutId() {
        return AppResourceIds.layout.video_layout_def;
    }

    /**
     * The inflated layout must contain every id looked up here, since the listener calls below use
     * these views directly. By default the progress layout and the start button are the views
     * hidden during loading.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        mRenderViewContainer = (ViewGroup) findViewById(AppResourceIds.id.surface_container);
        thumbContainer = (ViewGroup) findViewById(AppResourceIds.id.thumb);
        topLayout = (ViewGroup) findViewById(AppResourceIds.id.layout_top);
        backButton = (ImageView) findViewById(AppResourceIds.id.back);
        titleText = (TextView) findViewById(AppResourceIds.id.title);
        startButton = findViewById(AppResourceIds.id.start);
        loadingView = findViewById(AppResourceIds.id.loading);
        bottomLayout = (ViewGroup) findViewById(AppResourceIds.id.layout_bottom);
        progressLayout = (ViewGroup) findViewById(AppResourceIds.id.layout_progress);
        currentTimeText = (TextView) findViewById(AppResourceIds.id.current);
        progressBar = (SeekBar) findViewById(AppResourceIds.id.progress);
        totalTimeText = (TextView) findViewById(AppResourceIds.id.total);
        fullscreenButton = (ImageView) findViewById(AppResourceIds.id.fullscreen);
        fullscreenOnlyView = findViewById(AppResourceIds.id.full_only);
        downloadHiddenView = progressLayout;
        downloadGoneView = startButton;

        startButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        mRenderViewContainer.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        addRenderView();
        // The state is still STATE_NORMAL here, so the start button gets the play icon.
        updatePlayButton();
    }

    // ---------------------------------------------------------------- options

    public void setFullHideActionBar(boolean hide) { fullHideActionBar = hide; }

    public void setFullHideStatusBar(boolean hide) { fullHideStatusBar = hide; }

    public void setFullHideNavKey(boolean hide) { fullHideNavKey = hide; }

    public void setToFullLandscape(boolean landscape) { toFullLandscape = landscape; }

    public void setRotateViewAuto(boolean auto) { rotateViewAuto = auto; }

    public void setNeedShowWifiTip(boolean show) { needShowWifiTip = show; }

    public void setIsTouchWidget(boolean touch) { touchWidget = touch; }

    public void setIsTouchWidgetFull(boolean touch) { touchWidgetFull = touch; }

    public void setDismissControlTime(int time) { dismissControlTime = time; }

    public void setProgressDelayTime(int time) { progressDelayTime = time; }

    public void setShrinkImageRes(int res) { shrinkImageRes = res; }

    /**
     * In full screen the button shows the shrink icon, so the new icon is only stored; leaving
     * full screen applies it.
     */
    public void setEnlargeImageRes(int res) {
        enlargeImageRes = res;
        if (res != 0 && !fullscreen) {
            fullscreenButton.setImageResource(res);
        }
    }

    public void setSeekEnabled(boolean enabled) {
        seekEnabled = enabled;
        progressBar.setEnabled(enabled);
    }

    public void setVideoStateListener(PlayerEventListener listener) {
        stateListener = listener;
    }

    /** The caller's listener of player events; null removes it. */
    public void setVideoAllCallBack(PlayerEventListener callBack) {
        allCallBack = callBack;
    }

    // ---------------------------------------------------------------- source

    /** Sets the source (cache: play through the cache directory) and title. */
    public boolean setVideoUrl(String url, boolean cache, String title) {
        boolean set = setUpSource(url, cache, null, title, true);
        titleText.setText(title);
        return set;
    }

    public boolean loadVideo(String url, boolean cache, String title) {
        return setVideoUrl(url, cache, title);
    }

    /**
     * Replaces any earlier thumb view; the new one fills the thumb container.
     */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---------------------------------------------------------------- views

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Accepts null views and skips the call when the visibility already matches, so callers can
     * set views freely without checking them.
     */
    protected void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Only an ImageView start button gets an icon; the pause icon shows only in STATE_PLAYING, and
     * any other state, buffering included, shows the play icon.
     */
    protected void updatePlayButton() {
        if (startButton instanceof ImageView) {
            ((ImageView) startButton).setImageResource(currentState == STATE_PLAYING
                    ? AppResourceIds.drawable.fy_state_pause : AppResourceIds.drawable.fy_state_play);
        }
    }

    /** Controls as before the first start: thumb and start button shown, loading hidden. */
    protected void resetControls() {
        setViewVisibility(thumbContainer, VISIBLE);
        setViewVisibility(startButton, VISIBLE);
        setViewVisibility(loadingView, GONE);
        setViewVisibility(progressLayout, VISIBLE);
        progressBar.setProgress(0);
        // Both time texts read 00:00 after a reset.
        currentTimeText.setText(formatTime(0));
        totalTimeText.setText(formatTime(0));
    }

    /** Loading started: the loading view shows (subclasses add to it). */
    protected void showDownloadHint() {
        if (loadingEnabled) {
            setViewVisibility(loadingView, VISIBLE);
        }
    }

    /** Loading layout while preparing: start button hidden, loading shown. */
    protected void showDownloadLayout() {
        setViewVisibility(startButton, GONE);
        showDownloadHint();
    }

    protected void onEnterFullscreen() {
        setViewVisibility(topLayout, VISIBLE);
    }

    /** The bottom bar stays hidden while the video plays with its controls hidden. */
    protected boolean shouldHideBottom() {
        return isPlaying() && !controlsShowing;
    }

    protected void onStartButtonShown() {
        updatePlayButton();
    }

    /**
     * Hiding keeps the start button visible while not playing, so a paused or stopped video can
     * always be started. The top bar is touched only in full screen. Both listeners get the
     * inverse of show. The dismiss timer is restarted on every call, so each show extends the
     * visible time: with 2500 ms, shown at 0 and shown again at 2000, the controls hide at 4500 if
     * still playing.
     */
    private void showControls(boolean show) {
        controlsShowing = show;
        setViewVisibility(bottomLayout, show ? VISIBLE : INVISIBLE);
        setViewVisibility(startButton, show || !isPlaying() ? VISIBLE : INVISIBLE);
        if (fullscreen) {
            setViewVisibility(topLayout, show ? VISIBLE : INVISIBLE);
        }
        if (stateListener != null) {
            stateListener.onOverlayChanged(!show);
        }
        if (allCallBack != null) {
            allCallBack.onOverlayChanged(!show);
        }
        removeCallbacks(dismissTask);
        if (show && dismissControlTime > 0) {
            postDelayed(dismissTask, dismissControlTime);
        }
    }

    // ---------------------------------------------------------------- clicks

    @Override
    public void onClick(View v) {
        // One listener serves the start, back, full screen and surface views, so the clicked
        // view's id picks the action.
        int id = v.getId();
        if (id == AppResourceIds.id.start) {
            clickStart();
        } else if (id == AppResourceIds.id.back) {
            handleBack();
        } else if (id == AppResourceIds.id.fullscreen) {
            applyFullscreen(!fullscreen);
        } else if (id == AppResourceIds.id.surface_container) {
            onSurfaceContainerClicked();
        }
    }

    /** A tap on the video; plain players toggle their controls. */
    protected void onSurfaceContainerClicked() {
        // A subclass that sets customSurfaceClick, or a player in a list, gets no control toggling
        // here.
        if (!customSurfaceClick && !isListPlay) {
            toggleControlViews();
        }
    }

    /** Start, pause or resume, by state. */
    protected void clickStart() {
        // Taps while preparing are ignored, so they don't restart the prepare. A finished video
        // replays from 0 because onAutoComplete has released its player. The default case covers
        // STATE_NORMAL and STATE_ERROR, where startPlay builds a new MediaPlayer.
        switch (currentState) {
            case STATE_PLAYING:
            case STATE_BUFFERING:
                pause();
                break;
            case STATE_PAUSE:
                resume();
                break;
            case STATE_AUTO_COMPLETE:
                replay();
                break;
            case STATE_PREPARING:
                break;
            default:
                startPlay();
                break;
        }
    }

    /** A double tap toggles play and pause. */
    protected void onDoubleClick() {
        // Only states with a live player toggle; a double tap before the first start or after
        // completion or an error does nothing.
        if (currentState == STATE_PLAYING || currentState == STATE_PAUSE || currentState == STATE_BUFFERING) {
            clickStart();
        }
    }

    /** A single tap shows the controls (they hide again after the dismiss time). */
    protected void clickDoubleStart() {
        showControls(true);
    }

    protected void onSingleClick() {
        showControls(true);
    }

    /** Shows hidden controls, hides shown ones. */
    protected void toggleControlViews() {
        showControls(!controlsShowing);
    }

    /**
     * Refreshes the icon and the progress at once, without waiting for the next progressTask run.
     */
    protected void updateControlViews() {
        updatePlayButton();
        addStep();
    }

    /** Moves the time texts and progress bar to the current position. */
    protected void addStep() {
        // Position and duration are 0 when no player is active, so the bar then drops to 0.
        if (trackingTouch) {
            return;
        }
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        currentTimeText.setText(formatTime(position));
        totalTimeText.setText(formatTime(duration));
        // The bar runs from 0 to 100. Multiplying as long keeps position * 100 from overflowing an
        // int past 21,474,836 ms (just under six hours). E.g. position 45000 and duration 180000
        // give 25; an unknown duration of 0 gives 0 instead of dividing by zero.
        progressBar.setProgress(duration > 0 ? (int) (position * 100L / duration) : 0);
    }

    /** Back: leaves full screen. */
    public void handleBack() {
        // Outside full screen the back press does nothing here.
        if (fullscreen) {
            applyFullscreen(false);
        }
    }

    // ---------------------------------------------------------------- full screen

    /** Moves the player into the activity's content (true) or back into its list/page parent. */
    protected void applyFullscreen(boolean full) {
        // Asking for the current mode does nothing. Without an Activity in the context chain the
        // view can't be moved, so the call returns with fullscreen unchanged.
        if (full == fullscreen) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (full) {
            // smallIndex is -1 when the view has no parent; the view must then be detached before
            // it can be added to the content.
            smallParent = (ViewGroup) getParent();
            smallParams = getLayoutParams();
            smallIndex = smallParent == null ? -1 : smallParent.indexOfChild(this);
            if (smallParent != null) {
                smallParent.removeView(this);
            }
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Saved before forcing landscape, so leaving full screen can restore it.
            smallOrientation = activity.getRequestedOrientation();
            if (toFullLandscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            if (fullHideStatusBar) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (fullHideNavKey) {
                // The flags are set on this view, and leaving full screen sets them back to
                // SYSTEM_UI_FLAG_VISIBLE.
                setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            if (shrinkImageRes != 0) {
                fullscreenButton.setImageResource(shrinkImageRes);
            }
            onEnterFullscreen();
        } else {
            content.removeView(this);
            if (smallParent != null) {
                // The saved index is clamped to 0..childCount because the old parent's children
                // may have changed meanwhile, e.g. index 3 with only 2 children left appends the
                // view at 2; -1 becomes 0.
                smallParent.addView(this, Math.min(Math.max(smallIndex, 0), smallParent.getChildCount()), smallParams);
            }
            activity.setRequestedOrientation(smallOrientation);
            if (fullHideStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (fullHideNavKey) {
                setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
            }
            if (enlargeImageRes != 0) {
                fullscreenButton.setImageResource(enlargeImageRes);
            }
            // The top bar shows only in full screen (onEnterFullscreen), so it is hidden again
            // here.
            setViewVisibility(topLayout, INVISIBLE);
        }
        // Set after the move and the window changes, so the listeners see the new mode and the
        // view in its new place.
        fullscreen = full;
        if (stateListener != null) {
            stateListener.onFullscreenChanged(full);
        }
        if (allCallBack != null) {
            allCallBack.onFullscreenChanged(full);
        }
    }

    /**
     * Unwraps ContextWrapper layers (e.g. a themed wrapper around an Activity) until an Activity
     * is found. An application context ends the loop, because its base context is not a
     * ContextWrapper, and null is returned.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---------------------------------------------------------------- state

    @Override
    protected boolean setUpSource(String url, boolean cacheWithPlay, File cachePath, String title,
                                  boolean updateUIState) {
        boolean set = super.setUpSource(url, cacheWithPlay, cachePath, title, updateUIState);
        // A null title keeps the text already shown.
        if (title != null) {
            titleText.setText(title);
        }
        return set;
    }

    @Override
    protected void onSourceChanged(String url) {
        if (stateListener != null) {
            stateListener.onSourceChanged(url);
        }
        if (allCallBack != null) {
            allCallBack.onSourceChanged(url);
        }
    }

    @Override
    protected void onStateChanged(int state) {
        // Removing the polling task first means each STATE_PLAYING or STATE_BUFFERING starts
        // exactly one chain, and every other state leaves it stopped. The icon and the listeners
        // are updated after the views, for every state including unlisted ones.
        removeCallbacks(progressTask);
        switch (state) {
            case STATE_NORMAL:
                resetControls();
                break;
            case STATE_PREPARING:
                showDownloadLayout();
                break;
            case STATE_PLAYING:
                setViewVisibility(loadingView, GONE);
                // The thumb hides once frames play; completion and errors show it again.
                setViewVisibility(thumbContainer, INVISIBLE);
                post(progressTask);
                showControls(true);
                break;
            case STATE_BUFFERING:
                showDownloadHint();
                // Polling continues while buffering, so the position keeps updating under the
                // loading view.
                post(progressTask);
                break;
            case STATE_PAUSE:
                setViewVisibility(startButton, VISIBLE);
                setViewVisibility(loadingView, GONE);
                showControls(true);
                break;
            case STATE_AUTO_COMPLETE:
            case STATE_ERROR:
                setViewVisibility(loadingView, GONE);
                setViewVisibility(thumbContainer, VISIBLE);
                setViewVisibility(startButton, VISIBLE);
                showControls(true);
                break;
            default:
                break;
        }
        updatePlayButton();
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
        if (allCallBack != null) {
            allCallBack.onStateChanged(state);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            currentTimeText.setText(formatTime((int) ((long) getDuration() * progress / 100)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        trackingTouch = true;
        // The controls must not hide while the user is dragging.
        removeCallbacks(dismissTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        trackingTouch = false;
        if (seekEnabled) {
            // The percent is turned back into ms the same way addStep turns ms into a percent. If
            // no player is active, VideoPlayerModel.seekTo keeps the value for the next start.
            seekTo((long) getDuration() * seekBar.getProgress() / 100);
        }
        // Restarts the dismiss timer now that the drag has ended.
        showControls(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(progressTask);
        removeCallbacks(dismissTask);
        if (currentState == STATE_PLAYING || currentState == STATE_BUFFERING) {
            post(progressTask);
        }
        if (controlsShowing && dismissControlTime > 0) {
            postDelayed(dismissTask, dismissControlTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops both runnables so nothing is posted to a view that is no longer attached.
        super.onDetachedFromWindow();
        removeCallbacks(progressTask);
        removeCallbacks(dismissTask);
    }

    /**
     * Minutes do not wrap into hours: 3725000 ms is 3725 s, shown as 62:05.
     */
    protected static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
