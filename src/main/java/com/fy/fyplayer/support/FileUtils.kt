/*
 * Writes a bitmap to a file as maximum-quality JPEG and returns whether compression succeeded; a
 * null bitmap or an IOException yields false.
 */
package com.fy.fyplayer.support

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {
    fun saveBitmapFile(bitmap: Bitmap?, file: File): Boolean {
        if (bitmap == null) return false

        var result = false
        try {
            val written = FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            // After a write the bitmap is recycled, so callers must not draw or reuse it.
            bitmap.recycle()
            result = written
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }
}
