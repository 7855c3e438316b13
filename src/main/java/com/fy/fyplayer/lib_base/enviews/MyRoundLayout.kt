/*
 * Clips a FrameLayout's background and children to a rounded rectangle inset by the padding. The
 * corner radius comes from attributes and fills the shared radii array, and refreshMyRegion
 * rebuilds the shared clipPath from layerRectF, which onSizeChanged sets to the view bounds. draw
 * refreshes the path first and clips the background with it when isClipBackground is true.
 * dispatchDraw, which runs inside super.draw, renders the children into an offscreen layer and
 * then masks that layer with the same path using PorterDuff modes.
 */
package com.fy.fyplayer.lib_base.enviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import com.fy.fyplayer.R

class MyRoundLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var roundRadius = 0
    /**
     * Holds an x and a y radius for each of the four corners, and every entry gets the same
     * roundRadius.
     */
    private val radii = FloatArray(8)
    private lateinit var paint: Paint
    private lateinit var clipPath: Path
    private lateinit var layerRectF: RectF
    private lateinit var contentRegion: Region
    private var strokeColor = 0
    private var strokeWidth = 0

    /**
     * With DST_IN, only the layer pixels lying under the drawn shape are kept.
     */
    private val dstInXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    /**
     * With DST_OUT, the layer pixels lying under the drawn shape are erased.
     */
    private val dstOutXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

    private val srcOverXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

    private var isClipBackground :Boolean = true

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet) {
        if (this.isInEditMode) {
            return
        }
        val typedArray = this.resources.obtainAttributes(attrs, R.styleable.MyRoundLayout)
        // The default is 3dp, so at a display density of 2.0 the radius is 6 px.
        roundRadius = typedArray.getDimensionPixelSize(R.styleable.MyRoundLayout_roundRadius, dp2px(3f))
        isClipBackground = typedArray.getBoolean(R.styleable.MyRoundLayout_isClipBackground,true)
        typedArray.recycle()
        for (i in radii.indices) {
            radii[i] = roundRadius.toFloat()
        }
        paint = Paint()
        clipPath = Path()
        layerRectF = RectF()
        contentRegion = Region()
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This Kotlin indexed set calls layerRectF.set(0, 0, w, h), giving the full view bounds
        // used for the layer and as the base of the padded clip.
        layerRectF[0f, 0f, w.toFloat()] = h.toFloat()
        refreshMyRegion(this)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The children draw into a separate layer, so the later masking changes only their pixels
        // and not what is already on the canvas.
        canvas.saveLayer(layerRectF, null, Canvas.ALL_SAVE_FLAG)
        super.dispatchDraw(canvas)
        onMyClipDraw(canvas)
        canvas.restore()
    }

    override fun draw(canvas: Canvas) {
        refreshMyRegion(this)
        if (isClipBackground) {
            canvas.save()
            canvas.clipPath(clipPath)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    private fun refreshMyRegion(view: View) {
        val left = view.paddingLeft
        val top = view.paddingTop
        // Padding is subtracted from the full size, so a width of 200 with paddingRight 10 gives
        // right = 190.
        val right = layerRectF.width().toInt() - view.paddingRight
        val bottom = layerRectF.height().toInt() - view.paddingBottom
        clipPath.reset()
        val rectF = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        clipPath.addRoundRect(rectF, radii, Path.Direction.CW)
        // 设置圆角path区域为本view显示区域
        val region = Region(left, top, right, bottom)
        contentRegion.setPath(clipPath, region)
    }

    private fun onMyClipDraw(canvas: Canvas) {
        if (strokeWidth > 0) {
            paint.xfermode = dstOutXfermode
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            // A stroke is centred on the path, so a width of 2 × strokeWidth leaves strokeWidth
            // pixels inside the shape once the final mask trims the outer half.
            paint.strokeWidth = (strokeWidth * 2).toFloat()
            canvas.drawPath(clipPath, paint)
            paint.xfermode = srcOverXfermode
            paint.color = strokeColor
            paint.style = Paint.Style.STROKE
            canvas.drawPath(clipPath, paint)
        }
        // Drawing an opaque fill with DST_IN makes every layer pixel outside clipPath transparent,
        // which produces the rounded corners.
        paint.xfermode = dstInXfermode
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        canvas.drawPath(clipPath, paint)
    }

    private fun dp2px(dpValue: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, this.resources.displayMetrics)
            .toInt()
    }
}
