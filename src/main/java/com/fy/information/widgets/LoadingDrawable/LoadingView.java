/*
 * An image view that shows an animated loading drawable built from a renderer, and runs it only
 * while the view is attached and visible. The XML constructor reads a renderer type from the
 * LoadingView styleable, has the factory build the renderer, and wraps it in a LoadingDrawable set
 * as the image.
 */
package com.fy.information.widgets.LoadingDrawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.fy.information.ResourceIds;

/**
 * 页面加载交互指示器
 */
public class LoadingView extends AppCompatImageView {

    /**
     * Stays null after the one-argument constructor or a failed attribute read; start and stop
     * then do nothing.
     */
    private LoadingDrawable indicator;


    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }



    private void readAttributes(Context context, AttributeSet attrs) {
        try {
            // Any failure reading attributes or building the renderer is printed and swallowed,
            // leaving the indicator null.
            TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.LoadingStyleable.LoadingView);
            // Index 0 is the styleable's first attribute; 0 is used when it is not set.
            setLoadingRenderer(LoadingRendererFactory.createRenderer(context, a.getInt(0, 0)));
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoadingRenderer(LoadingRenderer loadingRenderer) {
        // The new drawable starts only on the next attach or change to visible.
        indicator = new LoadingDrawable(loadingRenderer);
        super.setImageDrawable(this.indicator);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startIndicator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopIndicator();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // GONE and INVISIBLE both stop the animation.
        if (visibility == VISIBLE) {
            startIndicator();
        } else {
            stopIndicator();
        }
    }

    private void startIndicator() {
        if (indicator != null) indicator.start();
    }

    private void stopIndicator() {
        if (indicator != null) indicator.stop();
    }

}
