/*
 * A Glide transformation that stretches the source to exactly outWidth by outHeight, scaling each
 * axis on its own and ignoring the aspect ratio.
 */
package com.fy.information.utils.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

/**
 * Description：(自定义Transform)
 *
 */
class GlideFitXYTransform(val mContext: Context) : BitmapTransformation(mContext) {

    override fun getId(): String {
        return GlideFitXYTransform::class.java.name
    }

    override fun transform(pool: BitmapPool?, toTransform: Bitmap?, outWidth: Int, outHeight: Int): Bitmap {
        // Each axis gets its own scale, e.g. a 100x50 source drawn to 200x200 gives sx 2 and sy 4,
        // so the image is distorted.
        val sx = outWidth.toFloat() / toTransform!!.width.toFloat()
        val sy = outHeight.toFloat() / toTransform.height.toFloat()
        var result = pool!!.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        }
        // Copies the source's alpha setting onto the result, so opaque sources stay opaque after
        // drawing.
        TransformationUtils.setAlpha(toTransform, result)
        val canvas = Canvas(result!!)
        val matrix = Matrix()
        matrix.setScale(sx, sy)
        // Filtering smooths the scaled pixels, and dithering softens banding.
        canvas.drawBitmap(toTransform, matrix, Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG))
        return result
    }
}
