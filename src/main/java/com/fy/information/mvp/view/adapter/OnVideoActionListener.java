package com.fy.information.mvp.view.adapter;

/**
 * Receives the video row actions of InfoListAdapter. Every position is an adapter position, so it
 * includes header rows.
 */
public interface OnVideoActionListener {

    /**
     * Share from the full-screen player; the position is the author row under the video.
     */
    void onShareClick(int position);

    /**
     * Thumb-up from the full-screen player (fullScreen true) or from the author row.
     */
    void onThumbUpClick(int position, boolean fullScreen);

    /**
     * Collect from the full-screen player (fullScreen true) or from the author row.
     */
    void onCollectClick(int position, boolean fullScreen);

    /**
     * The "more" button of the author row.
     */
    void onMoreClick(int position);

    /**
     * A video row started playing.
     */
    void onVideoPlay(int position);
}
