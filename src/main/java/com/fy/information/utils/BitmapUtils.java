/*
 * Shrinks photos by having ImageCompressor re-encode a file at falling JPEG quality until it is
 * under a size limit. compressToBitmap then decodes that file with its EXIF rotation applied,
 * downscales it using calcSampleSize, and re-encodes it in memory under the same limit. Temporary
 * files written along the way are deleted through FileUtils2 once they are no longer needed. The
 * remaining helpers turn a Bitmap into JPEG bytes or Base64 text, fetch a Bitmap over HTTP, and
 * format byte counts for display.
 */
package com.fy.information.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 图片（Bitmap）相关工具类
 */
public class BitmapUtils {

    /**
     * 小图片压缩（根据{@link ImageCompressor}）
     */
    public static Bitmap compressToBitmap(Context context, String file, String targetPath) {

        Bitmap bitmap = null;//压缩后的bitmap
        // Starts at 105 because each pass subtracts 5 before compressing, so the attempts use
        // quality 100, then 95, then 90, and so on.
        int quality = 105;//压缩比
        float length = 0;
        File targetFile = null;//压缩后的File

        // Repeats until the compressed file is under 100 KB, deleting each earlier attempt before
        // the next so only the last file remains. If the compressor returns null on the first
        // pass, length stays 0 and the loop ends at once.
        do {
            try {
                //文件不为null，则删除未压缩的缓存文件
                if (targetFile != null) FileUtils2.deleteFileOrDir(targetFile.getAbsolutePath());
                quality -= 5;
                targetFile = ImageCompressor.getInstance(context)
                        .compressToFile(file, targetPath, quality);
                if (targetFile != null) {
                    //kb
                    length = targetFile.length() / 1024f;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure stops retrying and keeps whatever targetFile already held, which
                // may be null.
                break;
            }
        } while (length >= 100f);

        // Null is returned when no compressed file exists or when it cannot be decoded.
        if (targetFile != null && targetFile.exists()) {
            // Decode file to bitmap
            bitmap = decodeBitmapFile(targetFile.getAbsolutePath());

            if (bitmap != null) {
                // The image is now held in memory, so the temporary file can be removed.
                FileUtils2.deleteFileOrDir(targetFile.getAbsolutePath());
                Bitmap scaledBitmap = downscaleBitmap(bitmap);

                //重新压缩成字节流
                int compress = 105;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] bytes;
                do {
                    // reset throws away the previous attempt's bytes, so each pass measures only
                    // its own encoding.
                    bos.reset();
                    compress -= 5;
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, compress, bos);
                    bytes = bos.toByteArray();
                } while (bytes.length / 1024 > 100f);
                // The returned bitmap is decoded from the final bytes, so it carries the JPEG loss
                // of the last quality step.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                com.socks.library.KLog.d("imageCompress", "compress result is : " + bytes.length / 1024 + "KB!");
                bos.reset();
            }

            return bitmap;
        }
        return null;
    }

    /**
     * 大图片压缩
     *
     * @param file       要压缩的文件（路径）
     * @param targetPath 目标路径
     */
    public static File compressToFile(Context context, String file, String targetPath) {
        // Follows the same quality ladder as compressToBitmap (100, 95, ...) but with a 2048 KB
        // limit, and returns the file itself instead of decoding it.
        int quality = 105;//压缩比
        float length = 0;
        File targetFile = null;
        try {

            do {
                if (targetFile != null) FileUtils2.deleteFileOrDir(targetFile.getAbsolutePath());
                quality -= 5;
                targetFile = ImageCompressor.getInstance(context)
                        .compressToFile(file, targetPath, quality);
                if (targetFile != null) {
                    //kb
                    length = targetFile.length() / 1024f;
                }
            } while (length >= 2048f);

        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure yields null, even if an earlier attempt had already produced a file.
            targetFile = null;
        }
        return targetFile;
    }

    /**
     * decode Bitmap from img file
     *
     * @param filePath of img file
     */
    private static Bitmap decodeBitmapFile(String filePath) {

        if (!TextUtils.isEmpty(filePath)) {
            //Sets options fields
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inDither = false;
            // RGB_565 stores 2 bytes per pixel instead of 4, halving memory for a photo with no
            // alpha channel. inTempStorage gives the decoder a 32 KB scratch buffer.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inTempStorage = new byte[32 * 1024];

            Bitmap bitmap = null;

            FileInputStream fs = null;
            try {
                // A missing file leaves fs null, and the method then returns null.
                fs = new FileInputStream(filePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            //Decode bitmap and apply the exif rotation
            if (fs != null) {
                try {
                    try {
                        //fs.getFD Returns a file descriptor which represents this stream
                        bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
                        bitmap = applyExifRotation(bitmap, filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    //close inputStream
                    try {
                        // Closed in finally so the descriptor is released even when decoding
                        // fails.
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }
        return null;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param filePath 图片绝对路径
     * @return degree旋转的角度
     */
    private static int readExifRotation(String filePath) throws IOException {
        ExifInterface ei = new ExifInterface(filePath);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        int rotationDegree = 0;
        // Only the three pure rotation tags map to degrees. Normal, undefined, flipped and
        // transposed orientations all give 0, so mirrored images are left as they are.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotationDegree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotationDegree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotationDegree = 270;
                break;
        }
        return rotationDegree;
    }

    /**
     * 旋转bitmap
     */
    public static Bitmap applyExifRotation(Bitmap bitmap, String name) {
        try {
            int rotationDegree = BitmapUtils.readExifRotation(name);
            // Zero means the pixels already face the right way, so the input bitmap is returned
            // unchanged.
            if (rotationDegree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationDegree);
                // A 90 or 270 degree turn swaps the dimensions, so a 4000x3000 source becomes
                // 3000x4000. Passing filter true smooths the resampled pixels.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            // If the EXIF data cannot be read, the bitmap is returned unrotated.
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 缩小bitmap
     */
    public static Bitmap downscaleBitmap(Bitmap bitmap) {

        //横图宽度除以960,竖图高度除以1280.
        int scaleFactor = calcSampleSize(bitmap.getWidth(), bitmap.getHeight());

        // A factor of 1 means no shrink is needed, and the same bitmap object is returned
        // untouched.
        if (scaleFactor != 1) {
            //缩小后的 bitmap
            Bitmap waterMask = Bitmap.createBitmap(bitmap.getWidth() / scaleFactor,
                    bitmap.getHeight() / scaleFactor, Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(waterMask);

            // Drawing the whole source into the smaller destination rectangle scales it down. For
            // example, 3000x2000 gives factor 3 and a 1000x666 result.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, bitmap.getWidth() / scaleFactor,
                    bitmap.getHeight() / scaleFactor), null);

            //Recycle not downscale bmp
            if (!bitmap.isRecycled()) bitmap.recycle();
            bitmap = waterMask;
        }
        return bitmap;
    }

    /**
     * 将bitmap转换成base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Quality 100 keeps JPEG loss minimal, so the Base64 text can be large. Any
            // transparency is lost in JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            result = Base64Utils.encodeBase64(bitmapBytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null only if an IOException occurred before encoding finished.
        return result;
    }

    /**
     * bitmap转换成byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            // Uses the same JPEG quality 100 encoding as bitmapToBase64, but returns the raw
            // bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.flush();
            result = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 下载图片
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        URL myurl = null;
        try {
            myurl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (myurl == null) {
            return null;
        }
        try {
            // This is blocking network I/O, so on Android it must run off the main thread.
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream returns null when the response is not a decodable image. A malformed
            // URL or an I/O failure also gives null.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 计算欲缩小的比例
     * 横图宽度除以960,竖图高度除以1280,最小为1.
     */
    public static int calcSampleSize(int width, int height) {
        //Calc the likely inSampleSize based on the height and target dimensions
        int mScaleRate = 1;
        // Landscape images are measured by width against 960 and portrait images by height against
        // 1280, with integer division. So 2000x1000 gives 2, 1000x3000 gives 2, and 1900x1000
        // gives 1. Square images match neither branch and keep 1.
        if (width > height && width > 960) {
            mScaleRate = width / 960;
        } else if (width < height && height > 1280) {
            mScaleRate = height / 1280;
        }
        if (mScaleRate <= 0) {
            mScaleRate = 1;
        }
        return mScaleRate;
    }

    /**
     * 格式化文件大小
     *
     * @param fileSize 文件大小（单位：字节）
     */
    public static String formatFileSize(long fileSize) {
        long power;
        DecimalFormat decimalFormat;
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // Zero or negative sizes return "0" with no unit, which also keeps log10 away from zero
        // and negative values.
        if (fileSize <= 0) {
            return "0";
        }
        // power is the whole number of 1024 steps in the size. For 1536 bytes,
        // log10(1536)/log10(1024) ≈ 1.06, which truncates to 1, giving 1536/1024 = "1.5 KB".
        power = (long) (Math.log10(fileSize) / Math.log10(1024));
        decimalFormat = new DecimalFormat("#,##0.#");

        // The pattern keeps at most one decimal and adds grouping, so 1,500,000 bytes reaches
        // power 2 and prints "1.4 MB".
        return decimalFormat.format(fileSize / Math.pow(1024, power)) + " " + units[(int) power];
    }

}
