/*
 * Plays a renderer's frames in a loop. A repeating, linear ValueAnimator runs from 0 to 1 over one
 * renderer cycle. Each tick stores the value and invalidates the drawable, and draw passes the
 * stored progress and the current bounds to the renderer.
 */
package com.fy.information.widgets.LoadingDrawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Drawable that plays a LoadingRenderer in a loop between start() and stop().
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private final LoadingRenderer renderer;
    private final ValueAnimator animator;
    private float progress;

    public LoadingDrawable(LoadingRenderer renderer) {
        this.renderer = renderer;
        // The linear interpolator makes progress advance evenly in time. Any easing is left to the
        // renderer's own maths.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(renderer.getDuration());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress is kept in a field because draw runs later, on the next frame;
                // invalidateSelf is what asks for that frame.
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        renderer.draw(canvas, getBounds(), progress);
    }

    @Override
    public void start() {
        // The guard keeps a second start() from resetting a running loop to progress 0.
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        // cancel leaves progress at its last value, so a later draw shows the frame where the loop
        // stopped.
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public int getIntrinsicWidth() {
        // Returning -1 means there is no intrinsic size, so the drawable fills whatever bounds its
        // host gives it.
        return -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return -1;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
