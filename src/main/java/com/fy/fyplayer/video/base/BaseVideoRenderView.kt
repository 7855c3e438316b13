/*
 * Hosts a video render surface inside a FrameLayout and passes surface lifecycle events on to
 * subclasses. addRenderView creates a RenderHost in mRenderViewContainer and registers this view
 * as its surface and video-parameter listener. An available surface is stored and handed to
 * setDisplaySurface; on destruction the display is cleared first and the surface then goes to
 * releaseSurface. Subclasses supply those two hooks and must set the container before calling
 * addRenderView. A per-id cache of findViewById results is also kept.
 */
package com.fy.fyplayer.video.base

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fy.fyplayer.kotlin.render.RenderHost
import com.fy.fyplayer.kotlin.render.listener.SurfaceListener
import com.fy.fyplayer.support.VideoMeasurer.VideoParamsListener
import java.util.HashMap

abstract class BaseVideoRenderView : FrameLayout, SurfaceListener, VideoParamsListener {
    /**
     * Reading this before a subclass assigns it, as addRenderView does, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mRenderViewContainer: ViewGroup

    protected var mPauseCoverBitmap: Bitmap? = null
    protected var ifShowPauseCover: Boolean = false

    /**
     * Passed unchanged to RenderHost.initialize; nothing here changes it from 0.
     */
    private var renderType = 0
    private var surface: Surface? = null
    private var renderView: RenderHost? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    /**
     * These VideoParamsListener getters all report 0 here; subclasses can override them to supply
     * real dimensions and sample aspect ratio.
     */
    override fun getVideoWidth(): Int = 0

    override fun getVideoHeight(): Int = 0

    override fun getVideoSarNum(): Int = 0

    override fun getVideoSarDen(): Int = 0


    override fun onSurfaceAvailable(surface: Surface) {
        // The TextureView check decides whether onTextureBound runs before the surface reaches the
        // subclass.
        bindSurface(surface, renderView?.getView() is TextureView)
    }

    override fun onSurfaceSizeChanged(surface: Surface, width: Int, height: Int) {
    }

    override fun onSurfaceUpdated(surface: Surface) {
        clearPauseCover()
    }

    /**
     * The display is detached before the surface is released, so the subclass stops using it
     * first.
     */
    override fun onSurfaceDestroyed(surface: Surface): Boolean {
        setDisplaySurface(null)
        releaseSurface(surface)
        return true
    }

    protected abstract fun setDisplaySurface(surface: Surface?)


    protected abstract fun releaseSurface(surface: Surface)


    /**
     * Keeps the surface in a field, then passes it to the subclass through setDisplaySurface.
     */
    private fun bindSurface(surface: Surface, own: Boolean) {
        this.surface = surface
        if (own) {
            onTextureBound()
        }
        setDisplaySurface(surface)
    }

    private fun onTextureBound() {
    }

    /**
     * Fetches a cover only when pause covers are enabled and the current one is null or recycled;
     * a failure leaves the cover null instead of propagating.
     */
    private fun initCoverBitmap() {
        if (ifShowPauseCover) {
            if (mPauseCoverBitmap == null || mPauseCoverBitmap!!.isRecycled) {
                try {
                    updatePauseCover()
                } catch (e: Exception) {
                    e.printStackTrace()

                    mPauseCoverBitmap = null
                }
            }
        }
    }

    private fun updatePauseCover() {
        mPauseCoverBitmap = renderView?.getPauseCoverBitmap()
    }

    private fun clearPauseCover() {
    }

    protected fun getRenderView(): RenderHost? {
        return renderView
    }


    /**
     * Replaces any earlier RenderHost with a new one and initializes it in the container, with
     * this view as both listeners.
     */
    protected fun addRenderView() {
        renderView = RenderHost()
        if (renderView != null) {
            renderView?.initialize(getContext(), mRenderViewContainer, renderType, this, this)
        }
    }


    /**
     * Sets both width and height to the single size from RenderHost.RenderSizes; nothing changes
     * when the render view has no layout params.
     */
    protected fun changeViewByScreenType() {
        if (renderView != null) {
            val viewSize: Int = RenderHost.RenderSizes.getSize()
            val params: ViewGroup.LayoutParams? = renderView!!.getLayoutParams()
            if (params != null) {
                params.width = viewSize
                params.height = viewSize
                renderView!!.updateLayoutParams(params)
            }
        }
    }

    // 按viewId缓存的view；若操作了不同的父布局，需要调用clearViewCache,不然会引用错误
    private var viewCache: HashMap<Int, View?>? = null


    /**
     * The cache is created on first use; an id whose lookup gave null is searched again on every
     * call, because null entries count as misses.
     */
    fun getCachedView(viewResId: Int): View? {
        var view: View? = null

        if (viewCache == null) {
            viewCache = HashMap()
        }
        if ((viewCache!!.get(viewResId) == null)) {
            view = findViewById(viewResId)
            viewCache!!.put(viewResId, view)
        } else {
            view = viewCache!!.get(viewResId)
        }

        return view
    }

    /**
     * The map stays allocated but empty, so later lookups search the current hierarchy again.
     */
    fun clearViewCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }
}
