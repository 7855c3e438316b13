/*
 * Text view that draws a round dot, 5 dp across, just past the right end of its text near the top.
 * showDot and hideDot change the flag and request a redraw only when the state actually changes.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

/**
 * 自定义显示文字和右上角红点
 */
public class DotTextView extends AppCompatTextView {
    private Paint dotPaint = new Paint();
    private boolean dotVisible;

    private float dotSize;

    public DotTextView(Context context) {
        this(context, null);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotSize = DisplayUtils.dpToPx(context, 5.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        TextPaint paint = getPaint();
        // The text width used to place the dot is measured after setting a 14 dp size on the
        // view's own paint, not with the current text size.
        paint.setTextSize(DisplayUtils.dpToPx(BaseApplication.appContext, 14.0F));
        float textWidth = paint.measureText(getText().toString());
        float textHeight = paint.descent() - paint.ascent();

        float dotWidth = dotSize;
        canvas.save();
        // Treats the text as centred: x is the text's right end plus the dot radius minus 2 px,
        // and y is the top of the text box plus the radius plus 2 px. For a 200 px view, 60 px of
        // text and a 10 px dot, x = 100 + 30 + 5 - 2 = 133.
        canvas.translate(width / 2 + textWidth / 2 + dotWidth / 2 - 2, (height - textHeight) / 2 + dotSize / 2 + 2);
        if (dotVisible) {
            dotPaint.setColor(Color.parseColor("#FE0000"));
            canvas.drawCircle(0, 0, dotSize / 2, dotPaint);
        } else {
            // A hidden dot is still drawn, in a fully transparent colour, so nothing shows.
            dotPaint.setColor(Color.parseColor("#00000000"));
            canvas.drawCircle(0, 0, dotSize / 2, dotPaint);
        }
        canvas.restore();
    }

    public void showDot() {
        if (!dotVisible) {
            dotVisible = true;
            invalidate();
        }
    }

    public void hideDot() {
        if (dotVisible) {
            dotVisible = false;
            invalidate();
        }
    }
}
