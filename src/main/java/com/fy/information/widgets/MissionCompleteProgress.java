/*
 * Draws a ProgressBar with a progress/max label near its right edge and animates the bar to a new
 * value. setCurrentProgress stores the value, builds the label, picks the label color by whether
 * the goal is reached, and animates from 0 to the value over 500 ms through setProgress.
 * setProgress widens any non-zero progress below 10% to 10% of max.
 */
package com.fy.information.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fy.information.R;
import com.fy.information.ResourceIds;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

public class MissionCompleteProgress extends ProgressBar {
    private int textColor;
    private int textSize;
    private Paint paint;
    private String text = "";
    private int currentProgress;

    public MissionCompleteProgress(Context context) {
        this(context, null);
    }

    public MissionCompleteProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MissionCompleteProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute index 0 is read as the text color and index 1 as the text size, with black and
        // 10 dp as the defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.LoadingStyleable.MissionCompleteProgress, defStyleAttr, 0);
        textColor = ta.getColor(0, Color.BLACK);
        textSize = ta.getDimensionPixelSize(1, DisplayUtils.dpToPx(context, 10));
        ta.recycle();

        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);

    }

    /**
     * text starts empty, so no label is drawn until setCurrentProgress or setText runs.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        // The label is right-aligned with 5 dp of space inside the right padding. getTextBounds
        // measures from the baseline, so text above it has a negative centerY, and subtracting
        // that from half the height centres the label vertically.
        int x = getWidth() - rect.width() - getPaddingRight() - DisplayUtils.dpToPx(BaseApplication.appContext, 5);
        int y = getHeight() / 2 - rect.centerY();

        // Once progress is complete, the label is rebuilt against the current max, so a max
        // changed after setCurrentProgress is still reflected.
        if (currentProgress >= getMax()) {
            setText(currentProgress);
        }

        canvas.drawText(text, x, y, paint);
    }

    public void setText(int p1) {
        // Only updates the string; the new label appears on the next onDraw.
        text = p1 + "/" + getMax();
    }

    public void setTextcolor(int textcolor) {
        this.textColor = textcolor;
        paint.setColor(textcolor);
    }

    public void setCurrentProgress(int progress) {
        this.currentProgress = progress;
        setText(progress);
        if (progress >= getMax()) {
            setTextcolor(BaseApplication.appContext.getResources().getColor(R.color.integral_ffdf87));
        } else {
            setTextcolor(BaseApplication.appContext.getResources().getColor(R.color.color_bababa));
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, progress).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int p = (int) animation.getAnimatedValue();
                setProgress(p);
            }
        });
        animator.start();

    }

    // Shows at least 10% of the bar once any progress has been made
    @Override
    public synchronized void setProgress(int progress) {
        float p = (float) progress / getMax();
        if (getMax() > 0 && p < 0.10 && progress > 0) {
            // Example: max 100 and progress 4 give p = 0.04, so the bar shows 10. Progress 0, or a
            // max of 0, passes straight through.
            super.setProgress((int) (getMax() * 0.1));
        } else {
            super.setProgress(progress);
        }
    }
}
