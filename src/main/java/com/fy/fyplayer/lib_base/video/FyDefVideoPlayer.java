/*
 * Extends the base player with a thumbnail info strip (type, play count, duration), like, collect
 * and share buttons, and a fixed set of fullscreen defaults. initViews binds the views, routes the
 * three buttons to onClick and installs a PlayerEventListener that resizes controls on fullscreen
 * changes and forwards events to an optional StateListener. Visibility changes go through the
 * overridden setViewVisibility, which skips redundant changes and keeps fullscreenOnlyView from
 * being shown outside fullscreen. Once setThumb has set thumbShown, that method also makes the
 * thumb strip and type label follow the bottom bar. Icon updates and click callbacks are keyed by
 * currentPlayPosition, so the owner must set it for each item.
 */
package com.fy.fyplayer.lib_base.video;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.fyplayer.AppResourceIds;
import com.fy.fyplayer.lib_base.listener.PlayerEventListener;
import com.fy.information.utils.DisplayUtils;

/**
 * 顶部有点赞等的视频播放器
 */
public class FyDefVideoPlayer extends BaseVideoPlayer {

    /**
     * Callback that fills the ImageView created by setThumb; it runs inside setThumb right after
     * that view is installed as the thumbnail.
     */
    public interface ThumbLoader {
        void loadThumb(ImageView imageView);
    }

    /**
     * Each callback receives currentPlayPosition at the moment of the click, which is -1 until
     * setCurrentPlayPosition is called.
     */
    public interface ActionListener {
        void onZanClicked(int position);
        void onCollectClicked(int position);
        void onShareClicked(int position);
    }

    /**
     * Called after this player's own handling of the fullscreen and state events in the listener
     * installed by initViews.
     */
    public interface StateListener {
        void onFullscreenChanged(boolean isFullscreen);
        void onStateChanged(int state);
    }

    /**
     * Set by setThumb; while true, setVideoInfo writes text, and bottom bar visibility changes
     * also drive thumbLayout and videoTypeView.
     */
    private boolean thumbShown = false;
    private boolean followFullscreen = false;

    private RelativeLayout thumbLayout;
    private TextView videoTypeView;
    private TextView playCountView;
    private TextView totalTimeView;
    private ImageView zanButton;
    private ImageView collectButton;
    private ImageView shareButton;

    /**
     * -1 means no list position; setZanState and setCollectState ignore updates whose position
     * differs from this value.
     */
    private int currentPlayPosition = -1;
    private ActionListener actionListener;
    private StateListener stateListener;

    public void setCurrentPlayPosition(int currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
    }

    public int getCurrentPlayPosition() {
        return currentPlayPosition;
    }

    public FyDefVideoPlayer(Context context) {
        super(context);
        initViews();
    }

    public FyDefVideoPlayer(Context context, boolean empty) {
        super(context, empty);
        initViews();
    }

    public FyDefVideoPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public void restart() {
        replay();
    }

    public void setFullscreenMode(boolean fullscreen) {
        applyFullscreen(fullscreen);
    }

    /**
     * 全屏和小屏切换时，底部栏是否随之隐藏或显示
     */
    public void setFollowFullscreen(boolean follow) {
        this.followFullscreen = follow;
    }

    /**
     * 设置封面
     *
     * @param showThumbInfo 是否显示底部的封面信息
     * @param thumbLoader   加载封面图片的回调
     */
    public void setThumb(boolean showThumbInfo, ThumbLoader thumbLoader) {
        // A new ImageView is made on every call, so the loader must load into the view it is
        // given.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(imageView);
        thumbLoader.loadThumb(imageView);

        // thumbShown still holds its old value here, so on a first call this does not cascade and
        // the strip is shown only by the branch below.
        setViewVisibility(bottomLayout, View.VISIBLE);
        if (showThumbInfo) {
            setViewVisibility(thumbLayout, View.VISIBLE);
        }

        // Assigned last, so the visibility calls above are not affected by the new value.
        thumbShown = showThumbInfo;
    }

    /**
     * 设置视频信息
     *
     * @param type      视频类型
     * @param playCount 播放次数
     * @param duration  视频时长
     */
    public void setVideoInfo(@Nullable String type, @Nullable String playCount, @Nullable String duration) {
        // Does nothing unless setThumb(true, ...) ran earlier. The type label also depends on the
        // bottom bar's current visibility, while count and duration are shown whenever their text
        // is non-empty.
        if (thumbShown) {
            setTextVisible(videoTypeView, type, isBottomBarVisible());
            setText(playCountView, playCount);
            setText(totalTimeView, duration);
        }
    }

    public void setTextVisible(TextView textView, @Nullable String text, boolean viewVisible) {
        // Null becomes empty text. The view is VISIBLE only when viewVisible is true and the text
        // is non-empty; otherwise it is INVISIBLE, which keeps its layout space. For example, type
        // null gives empty text and INVISIBLE.
        textView.setText(text == null ? "" : text);
        setViewVisibility(textView, viewVisible && !TextUtils.isEmpty(text) ? VISIBLE : INVISIBLE);
    }

    public void setText(TextView textView, @Nullable String text) {
        setTextVisible(textView, text, true);
    }

    public void setZanState(boolean isZan, int position) {
        // Updates for other positions are dropped. For example, a like result for position 3 that
        // arrives after the player moved to position 5 changes nothing.
        if (position == currentPlayPosition) {
            zanButton.setImageResource(isZan ? AppResourceIds.drawable.fy_top_zan_btn_yes : AppResourceIds.drawable.fy_top_zan_btn);
        }
    }

    public void setCollectState(boolean isCollect, int position) {
        if (position == currentPlayPosition) {
            collectButton.setImageResource(isCollect ? AppResourceIds.drawable.fy_top_collect_btn_yes : AppResourceIds.drawable.fy_top_collect_btn);
        }
    }

    /**
     * GONE removes the buttons from the layout, and nothing in this class shows them again.
     */
    protected void hideActionButtons() {
        zanButton.setVisibility(GONE);
        collectButton.setVisibility(GONE);
        shareButton.setVisibility(GONE);
    }

    private void initViews() {
        thumbLayout = (RelativeLayout) findViewById(AppResourceIds.id.fy_layout_thumb);
        videoTypeView = (TextView) findViewById(AppResourceIds.id.tv_video_type);
        playCountView = (TextView) findViewById(AppResourceIds.id.tv_play_count);
        totalTimeView = (TextView) findViewById(AppResourceIds.id.tv_total_time);

        zanButton = (ImageView) findViewById(AppResourceIds.id.iv_zan);
        collectButton = (ImageView) findViewById(AppResourceIds.id.iv_collect);
        shareButton = (ImageView) findViewById(AppResourceIds.id.iv_share);

        // Clicks reach the overridden onClick, which runs super first and then dispatches by view
        // id.
        zanButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // 修改播放器的默认设置
        setFullHideActionBar(true);
        setFullHideStatusBar(true);
        setFullHideNavKey(true);
        setToFullLandscape(true);
        setRotateViewAuto(false);
        setNeedShowWifiTip(false);
        setIsTouchWidget(false);
        setIsTouchWidgetFull(false);
        setDismissControlTime(3000);
        setProgressDelayTime(500);
        setShrinkImageRes(0);
        setEnlargeImageRes(AppResourceIds.drawable.fy_control_enlarge);

        setVideoStateListener(new PlayerEventListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                // Sizes switch between fullscreen and small mode: play button 45 vs 33 dp,
                // progress bar 40 vs 30 dp high, left padding 15 vs 10 dp, right padding 15 vs 0
                // dp, and time text 15 vs 12 dip.
                int imageSize = DisplayUtils.dpToPx(context, isFullscreen ? 45 : 33);
                RelativeLayout.LayoutParams playButtonLayoutParams = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
                playButtonLayoutParams.width = imageSize;
                playButtonLayoutParams.height = imageSize;
                startButton.setLayoutParams(playButtonLayoutParams);

                int barHeight = DisplayUtils.dpToPx(context, isFullscreen ? 40 : 30);
                RelativeLayout.LayoutParams progressBarParams = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
                progressBarParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                progressBarParams.height = barHeight;
                progressLayout.setLayoutParams(progressBarParams);
                progressLayout.setPadding(DisplayUtils.dpToPx(context, isFullscreen ? 15 : 10), 0,
                        DisplayUtils.dpToPx(context, isFullscreen ? 15 : 0), 0);
                int timeTextSize = isFullscreen ? 15 : 12;
                currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, timeTextSize);
                totalTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, timeTextSize);

                // onEnterFullscreen runs only when entering fullscreen. The fullscreen button is
                // hidden in fullscreen and shown again in small mode.
                if (isFullscreen) {
                    onEnterFullscreen();
                }
                setViewVisibility(getFullscreenButton(), isFullscreen ? GONE : VISIBLE);

                // 小屏模式下隐藏，全屏模式下跟随进度栏的可见性
                setViewVisibility(fullscreenOnlyView,  isFullscreen && progressLayout.getVisibility() == VISIBLE ? View.VISIBLE : View.INVISIBLE);

                // With followFullscreen set, entering fullscreen hides the bottom bar. Leaving
                // fullscreen shows the bar and the start button unless shouldHideBottom returns
                // true.
                if (followFullscreen) {
                    boolean shouldShow = !isFullscreen && !shouldHideBottom();
                    setBottomVisible(shouldShow);
                    if (shouldShow) {
                        setViewVisibility(startButton, VISIBLE);
                        onStartButtonShown();
                    }
                }
                if (stateListener != null) {
                    stateListener.onFullscreenChanged(isFullscreen);
                }
            }

            @Override
            public void onSourceChanged(String url) {}

            @Override
            public void onStateChanged(int state) {
                // In fullscreen, state 6 clicks the back button through a Runnable posted with a
                // 200 ms delay rather than inside this callback. isFullscreen is checked now, not
                // when the Runnable runs.
                if (state == 6 && isFullscreen()) {
                    // 全屏时进入该状态，延迟点击返回键
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBackButton().performClick();
                        }
                    }, 200);
                }
                if (stateListener != null) {
                    stateListener.onStateChanged(state);
                }
            }

            @Override
            public void onOverlayChanged(boolean showing) {
                // With followFullscreen set, the bottom bar is hidden while an overlay shows or in
                // fullscreen, and returns when the overlay closes in small mode.
                if (followFullscreen) {
                    setBottomVisible(!isFullscreen() && !showing);
                }
            }
        });
    }

    /**
     * Uses INVISIBLE, not GONE, so the bar keeps its space. Going through setViewVisibility lets
     * the thumb views follow it.
     */
    private void setBottomVisible(boolean visible) {
        setViewVisibility(bottomLayout, visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return AppResourceIds.layout.video_layout_def;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs even when no listener is set, so base controls keep working.
        if (actionListener == null) {
            return;
        }
        if (v.getId() == AppResourceIds.id.iv_zan) {
            actionListener.onZanClicked(currentPlayPosition);
        } else if (v.getId() == AppResourceIds.id.iv_collect) {
            actionListener.onCollectClicked(currentPlayPosition);
        } else if (v.getId() == AppResourceIds.id.iv_share) {
            actionListener.onShareClicked(currentPlayPosition);
        }
    }

    @Override
    protected void updatePlayButton() {
        ImageView imageView = (ImageView) startButton;
        // Only currentState 2 shows the pause icon; every other state shows the play icon.
        if (currentState == 2) {
            imageView.setImageResource(AppResourceIds.drawable.fy_state_pause);
        } else {
            imageView.setImageResource(AppResourceIds.drawable.fy_state_play);
        }
    }

    @Override
    protected void resetControls() {
        super.resetControls();
        // After the base reset, the bottom bar is forced visible, which also shows the thumb info
        // again when thumbShown is set.
        setViewVisibility(bottomLayout, VISIBLE);
    }

    @Override
    protected void setViewVisibility(View view, int visibility) {
        if (view != null) {
            // Two filters apply. A call is a no-op when the view already has the target
            // visibility, which also ends the recursion below. fullscreenOnlyView may never be
            // made VISIBLE outside fullscreen, while hiding it is always allowed.
            if (view.getVisibility() != visibility && (isFullscreen() || !(view == fullscreenOnlyView && visibility == VISIBLE))) {
                view.setVisibility(visibility);
                // The bottom bar's new state is copied to thumbLayout, and to videoTypeView only
                // if its text is non-empty. For example, bottom INVISIBLE makes both INVISIBLE;
                // bottom VISIBLE with an empty type makes the strip VISIBLE and the type
                // INVISIBLE.
                if (thumbShown && view == bottomLayout) {
                    boolean bottomVisible = isBottomBarVisible();
                    // 如果底部控制栏可见，那么thumb信息也可见，底部栏不可见，则thumb信息不可见
                    setViewVisibility(thumbLayout, bottomVisible ? VISIBLE : INVISIBLE);
                    // videoType只要不为空，就跟随底部控制栏的可见性
                    boolean typeVisible = bottomVisible && !TextUtils.isEmpty(videoTypeView.getText());
                    setViewVisibility(videoTypeView, typeVisible ? VISIBLE : INVISIBLE);
                }
            }
        }
    }

    private boolean isBottomBarVisible() {
        return bottomLayout.getVisibility() == VISIBLE;
    }

    /**
     * Replaces any previous listener. With null, the action callbacks stop, but base click
     * handling still runs.
     */
    public void setOnVideoActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnVideoStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

}
