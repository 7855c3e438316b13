/*
 * Places its children left to right in rows and wraps to a new row when the next child would pass
 * the right edge, like words in a paragraph. onMeasure pads and measures each child at its natural
 * size, counts the rows, and sets its own height from them. onLayout repeats the same row walk to
 * place the children. A TextView too wide for a row on its own is cut to a shorter text ending in
 * "..." and given a full row. Each row's y comes from the height of the child being placed.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class WordWrapView extends ViewGroup {


    /**
     * 最后一个字符截断的位置
     */
    private int ellipsizeIndex = 0;
    /**
     * 水平间隔
     */
    private static final int HORIZONTAL_SPACING = 28;
    /**
     * 水平内边距
     */
    private static final int HORIZONTAL_PADDING = 28;
    /**
     * 垂直间隔
     */
    private static final int VERTICAL_SPACING = 20;

    /**
     * 垂直内边距
     */
    private static final int VERTICAL_PADDING = 19;

    public WordWrapView(Context context) {
        super(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int row = 1;
        final int width = r - l;
        // A row is full when a child's right edge, endX, would pass width minus
        // HORIZONTAL_PADDING; each child is preceded by a gap of HORIZONTAL_PADDING.
        final int ROW_WIDTH = width - HORIZONTAL_PADDING;
        int xpos = 0;
        int ypos;
        int endX = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            int childw = child.getMeasuredWidth();
            final int childh = child.getMeasuredHeight();
            endX += childw + HORIZONTAL_PADDING;
            // The first child never starts a new row; any later child that overflows moves to the
            // next row, with endX restarted at its own width plus the gap.
            if (endX > ROW_WIDTH) {
                if (i != 0) {
                    row++;
                    endX = childw + HORIZONTAL_PADDING;
                }
                // Still too wide after wrapping means the child alone is wider than a row.
                if (endX > ROW_WIDTH) {
                    if (child instanceof TextView) {
                        TextView tv = ((TextView) child);
                        // The cut length is computed once and kept in the field, so every later
                        // oversized TextView is cut to the same count. Example: 40 characters,
                        // childw 800 and width 600 give 40 * 544 / 800 - 1 = 26 characters before
                        // "...".
                        if (ellipsizeIndex == 0) {
                            //自己计算缩略截断位置
                            ellipsizeIndex = tv.getText().toString().length()
                                    * (width - HORIZONTAL_PADDING * 2) / childw - 1;
                        }
                        String text = tv.getText().toString().substring(0,
                                Math.max(0, Math.min(ellipsizeIndex, tv.getText().length()))) + "...";
                        tv.setText(text);
                    }
                    // The child is laid out at width - 2 * HORIZONTAL_PADDING and ends at
                    // ROW_WIDTH, so its left edge is at HORIZONTAL_PADDING.
                    childw = width - HORIZONTAL_PADDING * 2;
                    endX = ROW_WIDTH;
                }
            }
            xpos = endX - childw;
            // The child's bottom sits at (childh + VERTICAL_SPACING) * row, which leaves
            // VERTICAL_SPACING above each row; with childh 60, row 2 spans y 100 to 160.
            ypos = (childh + VERTICAL_SPACING) * row;
            child.layout(xpos, ypos - childh, xpos + childw, ypos);
        }
    }


    /**
     * 计算文字的平均字符宽度
     * @param text
     * @return
     */
    public float measureAverageCharWidth(String text, float dpTextSize) {
        // Returns 0 for null or empty text; otherwise the measured width of the text divided by
        // its character count. dpTextSize goes unchanged to Paint.setTextSize, which takes pixels.
        float width = 0;
        if (text == null || "".equals(text)) {
            return width;
        }
        Paint p = new Paint();
        p.setTextSize(dpTextSize);
        width = p.measureText(text) /text.length();
        return width;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // 设置里面孩子的宽高
        int row = 1;
        int ypos = 0;
        int endr = 0;
        int childw = 0;
        int childh = 0;
        final int ROW_WIDTH = width - HORIZONTAL_PADDING;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child gets this fixed padding, which replaces its own, before it is measured.
            child.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, VERTICAL_PADDING);
            // A spec of 0 is UNSPECIFIED with size 0, so each child is measured at its natural
            // size, whatever its layout params say.
            child.measure(0, 0);
            childw = child.getMeasuredWidth();
            childh = child.getMeasuredHeight();

            endr += childw + HORIZONTAL_PADDING;

            if (endr > ROW_WIDTH) {
                if (i != 0) {
                    row++;
                    endr = childw + HORIZONTAL_PADDING;
                }
            }
            // Only the last child's height counts, because ypos is overwritten on every pass.
            ypos = (childh + VERTICAL_SPACING) * row;
        }

        // The height is the last row's bottom plus one VERTICAL_SPACING. Example: width 600 and
        // three children 200px wide and 60px high wrap at the third (228 + 228 + 228 > 572),
        // giving (60 + 20) * 2 + 20 = 180.
        ypos = (ypos + VERTICAL_SPACING);
        // 测量自己
        setMeasuredDimension(width, ypos);
    }

}
