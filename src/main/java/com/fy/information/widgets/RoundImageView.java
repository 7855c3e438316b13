/*
 * Image view drawn with rounded corners by compositing. draw paints a white rounded rectangle as a
 * mask on one layer, then draws the image on a second layer whose SRC_IN paint keeps only the
 * pixels where the mask is opaque. onLayout sizes the rect both layers share, and radius starts at
 * 15 dp converted to pixels.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * @Classname RoundImageView
 * @Description 头像圆角
 */

public class RoundImageView extends AppCompatImageView {

    private final RectF rect = new RectF();

    private float radius = 15f;

    private final Paint contentPaint = new Paint();
    private final Paint maskPaint = new Paint();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        contentPaint.setAntiAlias(true);
        contentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); //使用SRC_IN模式

        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0xFFFFFFFF);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Turns the default of 15 into pixels; for example, at density 2 the corners use a 30 px
        // radius.
        radius *= dm.density;
    }

    public void setRectAdius(float rectAdius) {
        // The value is taken as pixels, without the density scaling the default gets, and rect
        // keeps its old extra height until the next layout.
        this.radius = rectAdius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();

        // Extending the rect radius pixels past the bottom puts the curves of the bottom corners
        // below the view's height, so only the top two corners appear rounded within the view.
        rect.set(0, 0, w, h + radius);
    }

    @Override
    public void draw(Canvas canvas) {
        //先保存一个图层，此时会调用super被自动在这个图层上画
        canvas.saveLayer(rect, maskPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        //画个圆角矩形，maskPaint相当于PorterDuff的DST
        canvas.drawRoundRect(rect, radius, radius, maskPaint);
        //再保存一个图层
        canvas.saveLayer(rect, contentPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        //经过上面的操作，我们得到了一个图层，和一个圆角矩形的alpha图层，然后上面会绘制content，此时的Paint的配置xfermode值为SRC_IN，可以得到src的绘制内容。
        super.draw(canvas);
        //回退
        canvas.restore();
        // The two restores match the two saveLayer calls: the inner one composites the image onto
        // the mask with SRC_IN, and the outer one draws the result onto the view's canvas.
        canvas.restore();
    }

}
