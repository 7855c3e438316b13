/*
 * Draws a vertical timeline beside the visible rows of a RecyclerView: onDraw draws a line under
 * the items and onDrawOver draws a filled circle per row on top of them. Both use x = child left +
 * leftOffset, so the line and the circles stay aligned. Each circle's colour is read from a view
 * tag in its row. Items get no extra space, so the timeline is drawn over the rows' own left area.
 */
package com.fy.information.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

public class TimelineItemDecoration extends RecyclerView.ItemDecoration {

    private String lineColor = "#E74151";//连接线颜色
    /**
     * Circle diameter in pixels; onDrawOver uses half of it, rounded down by integer division, as
     * the radius.
     */
    private int circleSize = DisplayUtils.dpToPx(BaseApplication.appContext, 11.0F);//圆圈尺寸
    private int lineWidth = 1; //时间之间连线的宽度
    /**
     * Horizontal distance from each child's left edge to the line and circle centres;
     * setLeftOffset takes pixels.
     */
    private int leftOffset = DisplayUtils.dpToPx(BaseApplication.appContext, 4.0f);//左边距
    private Paint fillPaint;
    private Paint linePaint;

    public void setLeftOffset(int leftOffset) {
        this.leftOffset = leftOffset;
    }

    public TimelineItemDecoration(Context context) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The line's thickness comes from this 2dp stroke width.
        linePaint.setStrokeWidth(DisplayUtils.dpToPx(BaseApplication.appContext, 2.0F));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Resets any offsets set by the base class to zero on all sides.
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        /** 画时间节点的圈 **/
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            BaseViewHolder holder = (BaseViewHolder) parent.getChildViewHolder(childView);
            int childHeight = childView.getMeasuredHeight();
            // Example: a 33px circleSize gives radius 16, and a 90px row puts the centre at its
            // top + paddingTop + 45.
            float cx = circleSize / 2;
            float cy = childHeight / 2.0f;
            float left = childView.getLeft() + leftOffset;
            float top = childView.getTop() + childView.getPaddingTop() + cy;

            // Each row must be a BaseViewHolder with a tv_choose_address view whose tag holds an
            // Integer colour; any other tag makes this cast throw.
            int color = (int) holder.getView(R.id.tv_choose_address).getTag();
            fillPaint.setColor(color);
            c.drawCircle(left, top, cx, fillPaint);
        }
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        /** 画时间节点的连接线 **/
        int count = parent.getChildCount();
        // With only one visible child, no line is drawn.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                int childHeight = child.getMeasuredHeight();
                float startX = child.getLeft() + leftOffset;
                float endX = child.getLeft() + leftOffset;
                float startY;
                float endY;
                // The first visible child's segment starts at its middle and the last one's ends
                // at its middle, so the line runs from the first circle to the last and crosses
                // the rows between them in full.
                if (i == 0) {
                    startY = child.getTop() + (childHeight / 2.0f);
                    endY = child.getBottom();
                } else if (i == count - 1) {
                    startY = child.getTop();
                    endY = child.getTop() + (childHeight / 2.0f);
                } else {
                    startY = child.getTop();
                    endY = child.getBottom();
                }
                linePaint.setColor(Color.parseColor(lineColor));
                c.drawLine(startX, startY, endX, endY, linePaint);
            }
        }
    }
}
