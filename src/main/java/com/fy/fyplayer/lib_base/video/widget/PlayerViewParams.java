package com.fy.fyplayer.lib_base.video.widget;

/**
 * Sizes a player takes when it is attached to a list item: small size, full-screen size and the
 * corner radius of the small view (0 values keep the container's size).
 */
public class PlayerViewParams {
    public final int width;
    public final int height;
    public final int fullWidth;
    public final int fullHeight;
    public final float radius;

    public PlayerViewParams(int width, int height, int fullWidth, int fullHeight, float radius) {
        this.width = width;
        this.height = height;
        this.fullWidth = fullWidth;
        this.fullHeight = fullHeight;
        this.radius = radius;
    }
}
