/*
 * Blurs an image for Glide. transform first shrinks the source onto a small bitmap and copies its
 * pixels into an int array. It then runs boxBlur six times, alternating rows and columns and
 * swapping that array with a scratch buffer, so each horizontal pass feeds the next vertical one.
 * boxBlur keeps running per-channel sums over a sliding window, and clamp and index turn a
 * position along a row or column into an array slot.
 */
package com.fy.information.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that blurs a bitmap: the image is scaled down by {@value #SAMPLING} and
 * box-blurred three times with radius {@value #RADIUS} (close to a Gaussian blur). The result is
 * the small blurred bitmap; the ImageView scales it up again.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int SAMPLING = 4;
    private static final int RADIUS = 8;

    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Floor division, kept at least 1 pixel: a 400 by 300 source gives 100 by 75, and a 3
        // pixel wide source still gives 1.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The scale makes a full-size draw land in the small bitmap, and the filter flag smooths
        // the reduction.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass ends with its result back in pixels, so setPixels reads the finished image
        // after the loop.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, RADIUS, true);
            boxBlur(buffer, pixels, width, height, RADIUS, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, from src into dst. Pixels beyond the
     * edges repeat the edge pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Radius 8 gives a 17 pixel window, and each channel sum is divided by it.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the sums for position 0 with the window from -radius to radius; clamping makes
            // the positions before the start reuse the first pixel.
            for (int i = -radius; i <= radius; i++) {
                int p = src[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] =
                        ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: the pixel leaving at i - radius is subtracted and
                // the one entering at i + radius + 1 is added, so each output costs the same work
                // whatever the radius.
                int out = src[index(line, clamp(i - radius, length), width, horizontal)];
                int in = src[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Rows are contiguous in the array; for columns, line is the x and i is the y, so
        // consecutive i values step by width.
        return horizontal ? line * width + i : i * width + line;
    }

    @Override
    public String getId() {
        // Putting the constants in the id gives a different cache key whenever SAMPLING or RADIUS
        // changes.
        return getClass().getName() + "(sampling=" + SAMPLING + ", radius=" + RADIUS + ")";
    }
}
