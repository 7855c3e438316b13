/*
 * Creates a TextureView on each initialize call, centres it in the given container and passes the
 * TextureView's four surface callbacks on to a SurfaceListener. Each time the texture becomes
 * available, it is wrapped in a new Surface; that Surface is dropped on destroy. The view
 * accessors return null, or do nothing, until initialize has run.
 */
package com.fy.fyplayer.kotlin.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fy.fyplayer.kotlin.render.listener.SurfaceListener;
import com.fy.fyplayer.support.PlayerConstants;
import com.fy.fyplayer.support.VideoMeasurer;

/**
 * Owns the TextureView the video is drawn on: adds it to the player's container and passes the
 * surface life cycle on to a SurfaceListener.
 */
public class RenderHost implements TextureView.SurfaceTextureListener {

    /** Size used for both width and height of the render view (match parent by default). */
    public static class RenderSizes {
        /**
         * MATCH_PARENT is used for both dimensions, so the view fills its container.
         */
        public static int getSize() {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    private TextureView textureView;
    /**
     * Set when a texture becomes available and null again after it is destroyed. The size, update
     * and destroy callbacks are passed on only while it is non-null.
     */
    private Surface surface;
    private SurfaceListener surfaceListener;
    private VideoMeasurer.VideoParamsListener paramsListener;

    /**
     * The listeners are stored and this object is registered before the view is added. That way
     * the first onSurfaceTextureAvailable already reaches surfaceListener.
     */
    public void initialize(Context context, ViewGroup container, int renderType,
                           SurfaceListener surfaceListener, VideoMeasurer.VideoParamsListener paramsListener) {
        this.surfaceListener = surfaceListener;
        this.paramsListener = paramsListener;
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        int size = RenderSizes.getSize();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
        // In the default screen type, a container that already has children is emptied, so the new
        // view replaces the old ones. In any other screen type the new view is added next to the
        // existing children.
        if (container.getChildCount() > 0 && PlayerConstants.Companion.getScreenType() == PlayerConstants.SCREEN_TYPE_DEFAULT) {
            container.removeAllViews();
        }
        container.addView(textureView, params);
    }

    public View getView() {
        return textureView;
    }

    public Bitmap getPauseCoverBitmap() {
        return textureView == null ? null : textureView.getBitmap();
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return textureView == null ? null : textureView.getLayoutParams();
    }

    public void updateLayoutParams(ViewGroup.LayoutParams params) {
        if (textureView != null) {
            textureView.setLayoutParams(params);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Each available texture gets a fresh Surface, so after a destroy and re-create, listeners
        // receive a new Surface object.
        surface = new Surface(texture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (surfaceListener != null && surface != null) {
            surfaceListener.onSurfaceSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surfaceListener != null && surface != null) {
            surfaceListener.onSurfaceDestroyed(surface);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (surfaceListener != null && surface != null) {
            surfaceListener.onSurfaceUpdated(surface);
        }
    }
}
