package com.fy.information.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around list rows, in pixels. Two forms:
 * a grid (span count, horizontal gap between columns, vertical gap between rows), or
 * fixed insets left, top, right, bottom around every row.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public SpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.left = this.top = this.right = this.bottom = 0;
    }

    public SpacingItemDecoration(float left, float top, float right, float bottom) {
        this.spanCount = 0;
        this.horizontalSpacing = 0;
        this.verticalSpacing = 0;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount <= 0) {
            outRect.set(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = position % spanCount;
        // Each column gives up the same share of the gaps, so all columns keep one width.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        outRect.top = position < spanCount ? 0 : verticalSpacing;
        outRect.bottom = 0;
    }
}
