/*
 * Draws a gauge view. The setters store the maximum, the current value and the title, then call
 * invalidate. onSizeChanged fits a square arc box inside the padding and builds the gradient
 * shader. onDraw paints the grey track, the coloured part and the centred title; it relies on
 * arcBounds and the shader, which only onSizeChanged sets.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Risk gauge: a 270 degree arc whose coloured part is current / max of it (green to red), with
 * the title value in its middle.
 */
public class ColorArcProgressBar extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int[] colors = {Color.parseColor("#19A648"), Color.parseColor("#FFA200"), Color.parseColor("#F14639")};

    private float maxValues = 100f;
    private float currentValues;
    private String titleValues = "";

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float stroke = dp(8);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(stroke);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(dp(28));
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        this.currentValues = currentValues;
        invalidate();
    }

    public void setTitleValues(String titleValues) {
        this.titleValues = titleValues;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 120 dp when the spec is unspecified, caps it when the spec is at-most,
        // and takes the given size when the spec is exact.
        int size = (int) dp(120);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = backPaint.getStrokeWidth();
        // Shrinks the square by one stroke width on each side, so the stroke, drawn centred on the
        // arc's path, and its round caps stay inside the padded area.
        float diameter = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        arcBounds.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
        // Stops at 0, 0.375 and 0.75 of a turn are 0, 135 and 270 degrees. Rotated by START_ANGLE,
        // they put green at the arc's start, orange halfway along the 270 degree sweep and red at
        // its end.
        SweepGradient gradient = new SweepGradient(cx, cy, colors, new float[]{0f, 0.375f, 0.75f});
        android.graphics.Matrix rotate = new android.graphics.Matrix();
        rotate.setRotate(START_ANGLE, cx, cy);
        gradient.setLocalMatrix(rotate);
        progressPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, backPaint);
        // Clamped to 0..1, and 0 when maxValues is not positive: with max 100 and current 40 the
        // coloured arc sweeps 108 degrees, and a current of 150 shows as full.
        float fraction = maxValues > 0 ? Math.max(0f, Math.min(1f, currentValues / maxValues)) : 0f;
        if (fraction > 0) canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * fraction, false, progressPaint);
        if (titleValues != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline
            // until the glyphs are vertically centred on the arc's centre.
            float baseline = arcBounds.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(titleValues, arcBounds.centerX(), baseline, textPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
