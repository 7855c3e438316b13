package com.fy.fyplayer.kotlin.render.listener;

import android.view.Surface;

/**
 * Surface life cycle of a render view, as BaseVideoRenderView receives it from RenderHost.
 */
public interface SurfaceListener {
    void onSurfaceAvailable(Surface surface);

    void onSurfaceSizeChanged(Surface surface, int width, int height);

    /** Called for each new frame drawn on the surface. */
    void onSurfaceUpdated(Surface surface);

    /** Returns true when the listener released the surface itself. */
    boolean onSurfaceDestroyed(Surface surface);
}
