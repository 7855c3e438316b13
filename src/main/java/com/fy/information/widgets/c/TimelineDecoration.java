/*
 * Draws a timeline in a left gutter of a RecyclerView. getItemOffsets reserves leftOffset pixels
 * to the left of every child. onDraw draws a gray vertical line and a colored dot leftOffset
 * pixels left of each visible child. The dot sits topOffset below the child's top padding, and the
 * first visible child's line starts at its dot, so nothing is drawn above it.
 */
package com.fy.information.widgets.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

/**
 * 时间轴装饰器
 */
public class TimelineDecoration extends RecyclerView.ItemDecoration {

    //线和点的颜色
    private int lineColor = Color.GRAY;
    private String dotColor = "#6286f1";

    //点的直径
    private int dotRadius = 10;

    private int strokeWidth = 1;

    /**
     * These are converted from dp when the decoration is built and read
     * BaseApplication.appContext, so that context must already be set; the setters take pixels.
     */
    private int leftOffset = DisplayUtils.dpToPx(BaseApplication.appContext, 4);

    private int topOffset = DisplayUtils.dpToPx(BaseApplication.appContext, 10);

    //画笔
    private Paint paint = new Paint();

    public TimelineDecoration(Context context) {
        paint.setAntiAlias(true);
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left = leftOffset;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // With a single visible child no line is drawn, only its dot.
            if (childCount != 1) {
                float startX = parent.getChildAt(i).getLeft() - leftOffset;
                float startY = (i == 0) ? (float) (parent.getChildAt(i).getTop() + parent.getChildAt(i).getPaddingTop() + topOffset) : parent.getChildAt(i).getTop();
                float stopX = parent.getChildAt(i).getLeft() - leftOffset;
                float stopY = parent.getChildAt(i).getBottom();
                paint.setColor(lineColor);
                c.drawLine(startX, startY, stopX, stopY, paint);
            }
            //一条是小圆点
            float littleRadius = dotRadius / 2;
            float smallX = parent.getChildAt(i).getLeft() - leftOffset;
            float smallY = parent.getChildAt(i).getTop() + parent.getChildAt(i).getPaddingTop() + topOffset;
            paint.setColor(Color.parseColor(dotColor));
            c.drawCircle(smallX, smallY, littleRadius, paint);
        }
    }


}
