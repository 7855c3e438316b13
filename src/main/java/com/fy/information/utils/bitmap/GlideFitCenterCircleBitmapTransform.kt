/*
 * A Glide transformation that scales the image to fit inside the target size and centres it on a
 * transparent bitmap of exactly outWidth by outHeight. It then masks that bitmap to an ellipse,
 * which is a circle when the target is square. The ID is the class name, so every instance shares
 * one cache key.
 */
package com.fy.information.utils.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

/**
 * Description：适应中心填充并且居中的裁剪成圆形
 *
 */
class GlideFitCenterCircleBitmapTransform(val context: Context)
    : BitmapTransformation(context) {

    override fun getId(): String {
        return GlideFitCenterCircleBitmapTransform::class.java.name
    }

    override fun transform(pool: BitmapPool?, toTransform: Bitmap?, outWidth: Int, outHeight: Int): Bitmap? {
        if (null == toTransform) return null  //传入的bitmap为空时返回null
        var fitCenterBitmap = TransformationUtils.fitCenter(toTransform, pool, outWidth, outHeight)
        // The pool is required to be non-null; a pooled bitmap is reused when one of the right
        // size exists, and otherwise a new one is created.
        var resultBitmap = pool!!.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        if (null == resultBitmap) {
            resultBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        }
        var canvas = Canvas(resultBitmap!!)
        var paint = Paint()
        //画出居中
        val left: Float = (outWidth - fitCenterBitmap.width) / 2f
        val top: Float = (outHeight - fitCenterBitmap.height) / 2f
        canvas.drawBitmap(fitCenterBitmap, left, top, paint)
        // 圆形
        var maskBitmap = Bitmap.createBitmap(resultBitmap.width, resultBitmap.height, Bitmap.Config.ARGB_8888)
        var canvas2 = Canvas(maskBitmap)
        val rectF = RectF(0F, 0F, resultBitmap.width.toFloat(), resultBitmap.height.toFloat())
        // Corner radii of half the width and height turn the rounded rect into an ellipse that
        // fills the whole bitmap.
        canvas2.drawRoundRect(rectF, resultBitmap.width / 2f, resultBitmap.height / 2f, paint)
        // DST_IN keeps the drawn image only where the mask is opaque, so everything outside the
        // ellipse becomes transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(maskBitmap, 0f, 0f, paint)
        return resultBitmap
    }


}
