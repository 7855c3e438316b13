/*
 * Draws a thin line under list rows and leaves room for it. The constructors turn dp values into
 * pixels once. hasDivider decides row by row, and getItemOffsets and onDraw both ask it, so the
 * space kept and the line drawn always agree. Each line starts after the list's left padding plus
 * the margin and ends at its right padding.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;

/**
 * Line under each row of a vertical list, inset from the left by a margin (dp). Header, footer,
 * load-more and empty rows of a BaseQuickAdapter get no line; with skipLast the last row gets none
 * either. (Not the support library's DividerItemDecoration, which DividerItemDecoration2 extends.)
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final float DEFAULT_MARGIN_DP = 15f;
    private static final float DEFAULT_HEIGHT_DP = 0.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int marginLeft;
    private final int height;
    private final boolean skipLast;

    public DividerItemDecoration(Context context) {
        this(context, DEFAULT_MARGIN_DP);
    }

    public DividerItemDecoration(Context context, float marginLeftDp) {
        this(context, marginLeftDp, false);
    }

    public DividerItemDecoration(Context context, float marginLeftDp, boolean skipLast) {
        this(context, marginLeftDp, DEFAULT_HEIGHT_DP, R.color.mine_e6e6e6, skipLast);
    }

    public DividerItemDecoration(Context context, float marginLeftDp, float heightDp, @ColorRes int color, boolean skipLast) {
        this.marginLeft = Math.round(dp(context, marginLeftDp));
        // The height is at least one pixel, so a thin line never rounds away: 0.5dp at a density
        // of 0.75 is 0.375, which rounds to 0 and then becomes 1.
        this.height = Math.max(1, Math.round(dp(context, heightDp)));
        this.skipLast = skipLast;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(context.getResources().getColor(color));
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Whether the row at this adapter position gets a line. */
    protected boolean hasDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // An unknown position or one past the end gets no line. This covers a row that is being
        // removed during an animation.
        if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
            return false;
        }
        if (adapter instanceof BaseQuickAdapter) {
            int type = adapter.getItemViewType(position);
            if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                    || type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) {
                return false;
            }
            if (skipLast) {
                BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
                // Only data rows count for skipLast, so a footer or load-more row after the data
                // does not keep the line on the last data row. For example, with 1 header and 5
                // data rows, position 5 gives 5 - 1 = 4, which is not below 4, so that row gets no
                // line.
                return position - quickAdapter.getHeaderLayoutCount() < quickAdapter.getData().size() - 1;
            }
        }
        // Other adapters, or skipLast off, land here: every row gets a line, except the last
        // adapter row when skipLast is set.
        return !skipLast || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(parent, parent.getChildAdapterPosition(view))) {
            // Only the bottom is offset, which leaves exactly the band that onDraw paints under
            // the row.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The left edge is the same for every row, so the lines line up with the inset content and
        // not with the list's edge.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, parent.getChildAdapterPosition(child))) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the line attached to a row while it moves in an item
            // animation.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
