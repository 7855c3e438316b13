/*
 * Turns picked media into files the app can upload, and shows images with Glide. A picked image
 * uri is resolved to a path and decoded at a reduced sample size. The bitmap is turned upright by
 * its EXIF rotation and re-encoded as JPEG until it is about 200 KB or less, then written to a
 * fresh file in the image temp folder. A picked video is returned as its own file. Videos are
 * compressed on an RxJava io thread to a tenth of their bitrate into the video temp folder, and
 * the result or error is delivered on the main thread. Both temp folders are shared by every
 * caller and emptied together by clearTemp.
 */
package com.fy.information.utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.support.media.ExifInterface
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.hw.videoprocessor.VideoProcessor
import com.fy.information.constant.AppConstants
import com.fy.information.utils.bitmap.GlideRoundCornerTransformComm
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object MediaFileHelper {

    /**
     * Every temp image file is made in this folder and every compressed video in the video folder
     * below, so clearing them affects the files earlier calls returned.
     */
    private val IMG_TEMP_PATH = AppConstants.informationDir + "temp/imgTemp"
    private val VIDEO_TEMP_PATH = AppConstants.informationDir + "temp/videoTemp"

    const val REQUEST_CODE_ALBUM = 0
    const val REQUEST_CODE_CAMERA = 1

    /**
     * 清除缓存文件
     */
    fun clearTemp() {
        // Passes both temp folders to FileUtils2.deleteFile. Files handed out before by
        // getSelectedFile, saveBitmapToFile or compressVideo live there, so none of them should
        // still be in use when this runs.
        FileUtils2.deleteFile(IMG_TEMP_PATH)
        FileUtils2.deleteFile(VIDEO_TEMP_PATH)
    }

    /**
     * 创建图片临时文件
     *
     * @return file
     */
    fun getTempImgFile(): File {
        val imgTempDir = File(IMG_TEMP_PATH)
        if (!imgTempDir.exists()) {
            imgTempDir.mkdirs()
        }

        // The name depends only on the current millisecond, so two calls within one millisecond
        // get the same file.
        val name = "img" + System.currentTimeMillis()
        return File(imgTempDir, "$name.jpg")
    }

    /**
     * 创建视频临时文件，后缀与源文件相同
     *
     * @param src 文件路径，如：/sdcard/pp.mp4
     */
    fun getTempVideoFile(src: String): File {
        val videoTempDir = File(VIDEO_TEMP_PATH)
        // The suffix is everything after the last dot: "/sdcard/pp.mp4" gives "mp4". With no dot,
        // lastIndexOf is -1, the start becomes 0, and the whole path is used as the suffix.
        val sid = src.substring(src.lastIndexOf(".") + 1)

        if (!videoTempDir.exists()) {
            videoTempDir.mkdirs()
        }

        val name = "video" + System.currentTimeMillis()
        return File(videoTempDir, name + "." + sid)
    }

    /**
     * Gives a local File for a picked uri: for a video the picked file itself, for an image a
     * compressed JPEG copy in the image temp folder. Returns null when the uri is null, its path
     * is unresolved or empty, the file does not exist, or compression throws IOException, which
     * includes a file that cannot be decoded.
     */
    fun getSelectedFile(context: Context, fileUri: Uri?, isImg: Boolean = true): File? {
        var imgPath: String? = null//本地路径
        if (fileUri != null) {
            try {
                imgPath = uriToPath(context, fileUri, isImg)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (!imgPath.isNullOrEmpty()) {
            val imgFile = File(imgPath)
            if (imgFile.exists()) {
                // Videos are returned untouched here; compressing them is a separate, asynchronous
                // step through compressVideo.
                if (!isImg) {
                    return imgFile
                }
                var file: File? = null
                try {
                    file = getImgTempPath(imgPath)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if (file != null) {
                    return file
                }
            }
        }
        return null
    }

    @SuppressLint("NewApi")
    private fun uriToPath(context: Context, uri: Uri, isImg: Boolean): String? {
        // A null scheme matches neither test, so such a uri, like any scheme other than content
        // and file, yields null.
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            return if (isImg) uriToPathForImg(context, uri) else uriToPathForVideo(context, uri)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            val path = uri.path

            return path
        }
        return null
    }

    /**
     * Reads the DATA column of the first row the provider returns for the uri. No row, a missing
     * column (getColumnIndexOrThrow throws) or any other exception yields null, and the cursor is
     * closed in every case.
     */
    private fun uriToPathForImg(context: Context, uri: Uri): String? {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                    uri, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
                return cursor.getString(column_index)
            }
        } catch (e: Exception) {
            Log.e("uriToPathForImg", e.message.toString())
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Reads the display name of the picked video, then scans every video in the external media
     * store and returns the DATA path of the first row with an equal display name. With no match,
     * or on any exception, the result is null, and both cursors are closed.
     */
    private fun uriToPathForVideo(context: Context, uri: Uri): String? {
        var cursor: Cursor? = null
        var cursor1: Cursor? = null
        try {
            cursor = context.contentResolver.query(
                    uri, arrayOf(MediaStore.Video.VideoColumns.DISPLAY_NAME), null, null, null)

            if (cursor != null && cursor.moveToFirst()) {
                val data = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME)
                val name = cursor.getString(data)

                // 按文件名在媒体库中查找视频的真实路径
                cursor1 = context.contentResolver.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA),
                        null,
                        null,
                        null)

                if (cursor1 == null) {
                    return null
                }

                // The scan follows the store's default row order, so when two videos share a
                // display name the first one met wins.
                while (cursor1.moveToNext()) {
                    if (name == cursor1.getString(cursor1.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DISPLAY_NAME))) {
                        return cursor1.getString(cursor1
                                .getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA))
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("uriToPathForVideo", e.message.toString())
        } finally {
            if (cursor != null) {
                cursor.close()
            }

            cursor1?.close()
        }
        return null
    }

    @Throws(IOException::class)
    private fun getImgTempPath(filePath: String?): File? {
        if (filePath.isNullOrEmpty()) {
            return null
        }

        val file = getTempImgFile()
        // The output stream is closed on every path. If compressImage throws, the exception
        // propagates to the caller before the file is created.
        // 调用压缩图片的方法
        val stream = compressImage(filePath)
        file.createNewFile()
        FileOutputStream(file).use { fos ->
            fos.write(stream.toByteArray())
            fos.flush()
        }
        stream.close()
        return file
    }

    /**
     * 根据路径图片压缩，并返回压缩后的流大小<200k，当成byte[]进行传递。
     */
    private fun compressImage(imgPath: String): ByteArrayOutputStream {

        // 创建一个位图的选项参数options对象
        val options = BitmapFactory.Options()
        // 给创建的options加上inJustDecodeBounds属性并赋值true，
        // 这里之所以要给inJustDecodeBounds赋值为true，因为在计算inSampleSize之前，需要知道bitmap的尺寸是多大，否则将无法进行计算。
        options.inJustDecodeBounds = true
        // 第一次调用decodeFile()
        BitmapFactory.decodeFile(imgPath, options)
        options.inJustDecodeBounds = false

        // The bounds-only decode fills outWidth and outHeight without making a bitmap. When it
        // finds no positive size, neither branch below runs and the sample size stays 1.
        val oh = options.outHeight
        val ow = options.outWidth
        // 图片的真实大小
        var widthScale = 1
        var heightScale = 1
        // 分别计算出实际宽高和目标宽高的比率
        if (ow > oh && ow > 720f) {
            // Only the longer side counts, against 720 for landscape and 1280 for portrait, and
            // the ratio is truncated. A 3000x2000 image gives 3000/720 = 4.16, so a sample size of
            // 4. A 1000-pixel-wide image gives 1, and a square image takes neither branch and
            // keeps 1.
            widthScale = (options.outWidth / 720f).toInt()
        } else if (ow < oh && oh > 1280f) {
            heightScale = (options.outHeight / 1280f).toInt()
        }
        // 取出最大的inSampleSize
        val inSampleSize = if (widthScale > heightScale) widthScale else heightScale
        // 若比率大于0，则获取压缩比率。否则给inSampleSize设置默认值为1
        options.inSampleSize = if (inSampleSize > 0) inSampleSize else 1

        // 初始设定图片压缩参数
        var quality = 100
        // 根据options的参数做图片的调整压缩
        val os: ByteArrayOutputStream
        // The real decode uses the sample size. A null result becomes an IOException, which
        // getSelectedFile catches and turns into null.
        var bitmap = BitmapFactory.decodeFile(imgPath, options)
                ?: throw IOException("Cannot decode image: $imgPath")
        os = ByteArrayOutputStream()
        // 获取图片的旋转度数
        val rotatedDegree = getImageRotatedDegree(imgPath)
        // Rotation is applied to the decoded pixels before encoding, so the re-encoded JPEG, which
        // keeps no EXIF data of the source, already shows the picture upright.
        if (rotatedDegree != 0) {
            // 如果存在旋转  那么修正
            bitmap = recoverRotatedImage(rotatedDegree, bitmap)
        }
        // The loop measures whole kilobytes with integer division, so 205,000 bytes counts as 200
        // and is accepted. Otherwise quality steps down 90, 80, ... to 0, and the output at
        // quality 0 is returned even if it is still above 200 KB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)
        // 对压缩后的图片进行大小判断，如果大于200kb，那么继续加大压缩率，将大小控制在200kb以内
        while (os.toByteArray().size / 1024 > 200 && quality > 0) {
            // 清空os
            os.reset()
            // 加大压缩率--质量降低10
            quality -= 10
            // 将压缩后的图片存到os中
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)
        }

        // 输入流
        val input = ByteArrayInputStream(os.toByteArray())

        // The stream holds the final JPEG bytes; getImgTempPath copies them into the temp file.
        return os
    }

    /**
     * 读取图片EXIF信息中的旋转角度
     *
     * @param path 原始图片的路径
     * @return 旋转角度
     */
    private fun getImageRotatedDegree(path: String): Int {
        // Only the three pure rotations map to degrees. Normal, missing, mirrored or transposed
        // orientations, and a file whose EXIF cannot be read, give 0, so no rotation is done.
        var degree = 0
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            val exifInterface = ExifInterface(path)
            // 获取图片的旋转信息
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return degree
    }

    /**
     * Rotates with a filtered createBitmap, and keeps the unrotated bitmap if that runs out of
     * memory. The source is recycled only when a new bitmap was made, so the caller must use the
     * returned bitmap, not the one it passed in.
     */
    private fun recoverRotatedImage(angle: Int, bitmap: Bitmap): Bitmap {
        var result: Bitmap? = null
        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: OutOfMemoryError) {
            Log.e("recoverRotated", e.message.toString())
        }

        if (result == null) {
            result = bitmap
        }

        if (bitmap != result) {
            bitmap.recycle()
        }
        return result
    }

    /**
     * 将bitmap生成文件
     *
     * @param bitmap bitmap
     * @return file
     */
    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap): File {
        // Writes the bitmap at full JPEG quality with no size limit, unlike the picked-image path;
        // the bitmap itself is not recycled.
        val file = getTempImgFile()
        file.createNewFile()
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        return file
    }

    /**
     * 展示图片的方法
     */
    fun loadCommonImage(context: Context, target: ImageView, path: String?, holder: Int,
                        widthPx: Int = 0, heightPx: Int = 0, radiusPx: Int = 0, fastLoad: Boolean = false,
                        placeholder: Boolean = true,
                        listener: OnImageLoadListener? = null, centerCrop: Boolean = false, useAnimate: Boolean = true) {
        // A bitmap request with Glide's RESULT disk cache, so the transformed output is cached
        // rather than only the source.
        val requestBuilder = Glide.with(context)
                .load(path)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)

        // A holder of 0 or less sets no placeholder, error or fallback image. With a holder, the
        // placeholder flag decides only whether it shows during loading; failed loads and a null
        // path still show it.
        if (holder > 0) {
            if (placeholder) {
                requestBuilder.placeholder(holder)
            }

            requestBuilder.error(holder)
                    .fallback(holder)
                    .fitCenter()
        }

        // Both sizes must be positive. The bitmap is then requested at exactly that size and
        // passed through CenterCrop followed by GlideRoundCornerTransformComm, which gets the
        // size, radiusPx and fastLoad.
        if (widthPx > 0 && heightPx > 0) {
            requestBuilder.override(widthPx, heightPx)
                    .transform(CenterCrop(context),
                            GlideRoundCornerTransformComm(context, widthPx,
                                    heightPx, radiusPx, fastLoad))
        }

        if (centerCrop) {
            requestBuilder.centerCrop()
        }

        if (listener != null) {
            requestBuilder.listener(ImageLoadRequestListener(listener))
        }

        if (!useAnimate) requestBuilder.dontAnimate()

        requestBuilder.into(target)
    }

    /**
     * Both callbacks return false, so after the listener is told, Glide still sets the loaded
     * bitmap or the error image on the target itself.
     */
    class ImageLoadRequestListener(private val listener: OnImageLoadListener) : RequestListener<String, Bitmap> {
        override fun onException(e: Exception?, model: String?, target: Target<Bitmap>?,
                                 isFirstResource: Boolean): Boolean {
            listener.onImageLoad(false)
            return false
        }

        override fun onResourceReady(resource: Bitmap?, model: String?, target: Target<Bitmap>?,
                                     isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
            listener.onImageLoad(true)
            return false
        }
    }

    interface OnImageLoadListener {
        fun onImageLoad(isSuc: Boolean)
    }

    interface OnVideoCompressListener {
        fun onVideoCompressed(compressedFile: File)

        fun onFailed(t: Throwable)
    }

    /**
     * 视频压缩
     */
    @SuppressLint("CheckResult")
    fun compressVideo(context: Context, videoPath: String, listener: OnVideoCompressListener) {
        // The path is emitted once, compressed on the io scheduler and delivered on the main
        // thread. An exception from metadata reading or from the processor reaches onFailed
        // instead of onVideoCompressed.
        Observable.just(videoPath)
                .map(VideoCompressFunction(videoPath, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer(listener), ErrorConsumer(listener))
    }

    /**
     * The work step of compressVideo. It does not read the emitted value; it uses the path given
     * to the constructor and returns the temp file the processor wrote.
     */
    class VideoCompressFunction(private val videoPath: String, private val context: Context) : Function<String, File> {
        @Throws(Exception::class)
        override fun apply(t: String): File {
            val retriever = MediaMetadataRetriever()
            val bitrate = try {
                retriever.setDataSource(videoPath)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            } finally {
                // Released in finally, so the retriever is freed even when setDataSource throws;
                // that exception then goes on to the error consumer.
                retriever.release()
            }
            // A missing bitrate counts as 0; a non-numeric value makes toInt throw, which ends in
            // onFailed.
            val b = bitrate?.toInt() ?: 0

            val tempVideo = getTempVideoFile(videoPath)
            val compressor = VideoProcessor.processor(context)
                    .input(videoPath)
                    .output(tempVideo.path)

            // 压缩后的码率为原码率的十分之一
            if (b > 0) {
                // For example, 8,000,000 bit/s becomes 800,000. With a bitrate of 0, no bitrate is
                // set and the processor's own choice applies.
                compressor.bitrate(b / 10)
            }
            compressor.process()
            return tempVideo
        }

    }

    /**
     * Hands the compressed file, on the main thread, to OnVideoCompressListener; ErrorConsumer
     * below does the same for the failure.
     */
    class SuccessConsumer(private val listener: OnVideoCompressListener) : Consumer<File> {
        override fun accept(t: File) {
            listener.onVideoCompressed(t)
        }
    }

    class ErrorConsumer(private val listener: OnVideoCompressListener) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            listener.onFailed(t)
        }

    }
}
