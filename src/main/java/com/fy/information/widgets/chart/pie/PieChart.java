/*
 * Draws a donut chart. Each slice's value is a sweep in degrees, laid clockwise from 12 o'clock as
 * a wedge from the centre, and an inner circle is then cut out, so a ring labelInset wide remains.
 * onSizeChanged derives the square bounds and the inner circle from the padded size, and
 * setAdapter links a PieChartAdapter that supplies slices and text. onDraw draws nothing until
 * bounds exist. It then fills the slices, adds optional white leader lines from the centre to each
 * arc's end, and centers optional text.
 */
package com.fy.information.widgets.chart.pie;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fy.information.R;
import com.fy.information.ResourceIds;
import com.fy.information.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * It renders a Pie Chart
 */
public class PieChart extends View {

    private Path circlePath;
    private Path slicePath;
    private Paint fillPaint;
    private Paint strokePaint;
    private Paint textPaint;
    private Resources resources;
    private RectF bounds;
    private PieChartAdapter adapter;

    private float strokeWidth;
    /**
     * Android measures angles clockwise from 3 o'clock, so -90 starts the first slice at 12
     * o'clock; onDraw resets it every frame.
     */
    private float startAngle = -90;
    private float radius;

    private List<float[]> labelPoints;
    private Path textPath;
    private String text;

    private int minSize;
    private Context context;
    private float labelInset;
    private int viewWidth;
    private int viewHeight;
    private PathMeasure pathMeasure;
    private Path leaderPath;
    private boolean showLeaderLines = false;

    public PieChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        //初始化节点相关参数
        resources = context.getResources();
        this.context = context;

        circlePath = new Path();
        slicePath = new Path();

        // showLeaderLines is read from attrs here, before this check and the one below.
        if (attrs != null) {
            // Index 1 is the leader-line flag, read first because it decides whether leaderPath
            // and strokePaint are created.
            TypedArray flagArray = this.context.getResources().obtainAttributes(attrs, ResourceIds.LoadingStyleable.PieChart);
            showLeaderLines = flagArray.getBoolean(1, false);
            flagArray.recycle();
        }
        if (showLeaderLines) {
            leaderPath = new Path();
        }

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        labelInset = DisplayUtils.dpToPx(context, 28);

        if (showLeaderLines) {
            strokeWidth = DisplayUtils.dpToPx(context, 4);
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeWidth(strokeWidth);
        }

        textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.dpToPx(context, 16));
        textPaint.setColor(resources.getColor(R.color.mine_171717));

        textPath = new Path();
        labelPoints = new ArrayList<>();
        pathMeasure = new PathMeasure();

        minSize = DisplayUtils.dpToPx(context, 118);

        if (attrs != null) {
            // Index 0 is the center text, 2 the leader-line stroke width and 3 the ring width.
            TypedArray typedArray = this.context.getResources().obtainAttributes(attrs, ResourceIds.LoadingStyleable.PieChart);
            if (typedArray.hasValue(3)) {
                labelInset = typedArray.getDimension(3, 28);
            }

            if (typedArray.hasValue(0)) {
                text = typedArray.getString(0);
            }

            if (typedArray.hasValue(2) && strokePaint != null) {
                strokePaint.setStrokeWidth(typedArray.getDimension(2, 4));
            }

            showLeaderLines = typedArray.getBoolean(1, false);

            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    /**
     * EXACTLY returns the offered size. AT_MOST and UNSPECIFIED return at least minSize, which can
     * exceed an AT_MOST limit: at density 2, minSize is 236 px, so AT_MOST 200 gives 236.
     */
    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            return Math.max(size, minSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bounds is first set in onSizeChanged. After that the adapter is used without a null
        // check, so it must be set.
        if (bounds == null) {
            super.onDraw(canvas);
        } else {
            int num = adapter.getSliceCount();
            startAngle = -90;
            labelPoints.clear();

            for (int i = 0; i < num; i++) {
                PieSlice slice = adapter.convertSlice(adapter.getSlice(i));
                float sweep = slice.getValue();
                // A zero sweep is skipped and takes no angle.
                if (sweep != 0) {
                    slicePath.reset();

                    // A nonzero multiple of 360, one slice taking the whole chart, becomes a full
                    // circle. Any other sweep becomes a wedge: arcTo adds a line from the centre
                    // to the arc start, then the arc, and close returns to the centre.
                    if (sweep % 360 != 0) {
                        slicePath.moveTo(viewWidth / 2.0F + getPaddingLeft(), viewHeight / 2.0F + getPaddingTop());
                        slicePath.arcTo(bounds, startAngle, sweep);
                    } else {
                        // In case of only one component => draw a circle
                        slicePath.addCircle(viewWidth / 2.0F + getPaddingLeft(), viewHeight / 2.0F + getPaddingTop(), radius, Path.Direction.CW);
                    }

                    slicePath.close();

                    startAngle = startAngle + sweep;

                    if (showLeaderLines) {
                        // The wedge is measured before the hole is cut, and its contour runs
                        // radius to the arc start, then π·sweep·radius/180 along the arc, so this
                        // distance lands on the arc's end. Example: radius 100 and sweep 90 give
                        // 100 + 157.1 = 257.1, the 3 o'clock point. PathMeasure pins a longer
                        // distance to the contour's end, as in the full-circle case.
                        pathMeasure.setPath(slicePath, true);
                        float[] point = new float[2];
                        pathMeasure.getPosTan((float) (radius + Math.PI * sweep * radius / 180), point, new float[2]);
                        labelPoints.add(point);
                    }

                    fillPaint.setColor(slice.getColor());

                    // Example: radius 150 and labelInset 56 px leave a ring segment 56 px wide
                    // around a 94 px hole.
                    slicePath.op(circlePath, Path.Op.DIFFERENCE);
                    canvas.drawPath(slicePath, fillPaint);
                }
            }

            if (showLeaderLines) {
                // The lines are drawn in opaque white after all the fills, so they lie on top of
                // the slices.
                strokePaint.setARGB(255, 255, 255, 255);

                // Draw leader lines
                for (float[] p1 : labelPoints) {
                    leaderPath.reset();
                    leaderPath.moveTo(viewWidth / 2.0F + getPaddingLeft(), viewHeight / 2.0F + getPaddingTop());
                    leaderPath.lineTo(p1[0], p1[1]);
                    canvas.drawPath(leaderPath, strokePaint);
                }
            }

            if (!TextUtils.isEmpty(text)) {
                // Draw central text
                float textWidth = textPaint.measureText(text, 0, text.length());
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                float fontHeight = fontMetrics.bottom - fontMetrics.top;

                textPath.reset();
                // The text runs along a horizontal path through the vertical centre. hOffset w
                // centers it across viewWidth: viewWidth 300 and text width 100 give w 100.
                // vOffset fontHeight/4 lowers the baseline by a quarter of the font height.
                textPath.moveTo(0, viewHeight / 2.0F + getPaddingTop());
                textPath.lineTo(viewWidth + getPaddingLeft(), viewHeight / 2.0F + getPaddingTop());

                float w = (viewWidth - textWidth) / 2;

                canvas.drawTextOnPath(text, textPath, w, fontHeight / 4, textPaint);
            }
        }
    }

    /**
     * Does not redraw; PieChartAdapter.setData calls it and then invalidates.
     */
    void setText(String text) {
        this.text = text;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: 400 by 300 with no padding gives diameter 300, radius 150 and bounds 50,0 to
        // 350,300, a square centered in the view.
        viewHeight = h - getPaddingTop() - getPaddingBottom();
        viewWidth = w - getPaddingLeft() - getPaddingRight();
        float diameter = Math.min(viewHeight, viewWidth);
        radius = diameter / 2;

        circlePath.reset();
        circlePath.addCircle(viewWidth / 2.0F + getPaddingLeft(), viewHeight / 2.0F + getPaddingTop(), radius - labelInset, Path.Direction.CW);

        float left = getPaddingLeft() + viewWidth / 2.0F - radius;
        float top = getPaddingTop() + viewHeight / 2.0F - radius;
        if (bounds != null) {
            bounds.set(left, top, left + diameter, top + diameter);
        } else {
            bounds = new RectF(left, top, left + diameter, top + diameter);
        }
    }

    /**
     * The adapter keeps this chart to set its text and invalidate it, so this must run before the
     * adapter's setData or setSlices.
     */
    public void setAdapter(PieChartAdapter adapter) {
        this.adapter = adapter;
        this.adapter.attach(this);
    }

    public PieChartAdapter getAdapter() {
        return adapter;
    }

    public static class PieSlice {

        private float value;
        @ColorInt
        private int color;

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
