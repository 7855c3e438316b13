/*
 * A Glide transformation that draws the source through a shader into a rounded rectangle. The size
 * is fixed by the constructor, or is the source's own size when a dimension is 0, and Glide's
 * requested size is not used. With the default radius of 0 the corners stay square.
 */
package com.fy.information.utils.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import kotlin.jvm.JvmOverloads

/**
 * 带圆角的glide transform
 */

class GlideRoundCornerTransformComm @JvmOverloads constructor(context : Context, private val widthPx : Int = 0, private val heightPx : Int = 0, private val radiusPx : Int = 0, private val fastLoad: Boolean = false)
: BitmapTransformation(context) {

    override fun getId(): String {
        // The id holds the radius and the target size.
        return this.javaClass.name + radiusPx + "_" + widthPx + "x" + heightPx
    }

    /**
     * outWidth and outHeight are not used; the result size comes only from widthPx and heightPx.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
        return roundCrop(pool, toTransform)
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap?): Bitmap? {
        if (source == null) return null
        // A value of 0 or less falls back to the source size, e.g. widthPx 0 with a 120 px wide
        // source gives width 120.
        val width = if (widthPx > 0) widthPx else source.width
        val height = if (heightPx > 0) heightPx else source.height
        var result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        if (result == null) return null
        val canvas = Canvas(result!!)
        val paint = Paint().apply {
            isAntiAlias = true
            // The shader is not scaled: a target larger than the source repeats its edge pixels
            // (CLAMP), and a smaller one keeps only the top-left part.
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        // The same radius is used on both axes, so the corners are circular arcs; radius 0 draws a
        // plain rectangle.
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radiusPx.toFloat(), radiusPx.toFloat(), paint)
        //原图由glide管理，此处不回收
        return result
    }
}
