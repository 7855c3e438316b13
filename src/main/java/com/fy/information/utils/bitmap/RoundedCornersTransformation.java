package com.fy.information.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that clips a bitmap to a rounded rectangle whose corner radius is radius.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private float radius;
    private int targetWidth, targetHeight;

    public RoundedCornersTransformation(Context context, int targetWidth, int targetHeight, float radius) {
        super(context);
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        // A zero source dimension falls back to the target size, and a zero target takes the
        // source size. Once filled in, the targets keep the first source's size for later calls.
        if (w == 0) w = targetWidth;
        if (h == 0) h = targetHeight;
        if (targetWidth == 0) targetWidth = w;
        if (targetHeight == 0) targetHeight = h;
        // Takes a w by h region from the top-left corner; Glide still owns the original.
        Bitmap source = Bitmap.createBitmap(toTransform, 0, 0, w, h);
        // Reuses a pooled ARGB_8888 bitmap when Glide has one, and allocates a new one otherwise.
        Bitmap bitmap = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        RectF rectF = new RectF(0f, 0f, w, h);

        paint.setAntiAlias(true);

        // Clears to transparent so that a pooled bitmap shows no old pixels outside the corners.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Keep only the source pixels that fall inside the rounded rectangle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0f, 0f, paint);
        // Only the region copy is recycled; Glide returns toTransform to its pool itself.
        if (source != toTransform && !source.isRecycled()) {
            source.recycle();
        }
        return bitmap;
    }

    @Override
    public String getId() {
        // The id combines the class name with the radius and target size.
        return getClass().getName() + "(radius=" + radius + ", targetWidth=" + targetWidth
                + ", targetHeight=" + targetHeight + ")";
    }

}
