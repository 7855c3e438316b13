/*
 * Draws a 1-pixel vertical line, in the mine_e6e6e6 colour, at the right edge of each item in a
 * horizontal RecyclerView. getItemOffsets reserves that column for every item except the adapter's
 * last. onDraw draws for each attached child except the last attached one.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fy.information.R;

/**
 * Divider in horizontal
 */
public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;

    private Context context;

    private Rect bounds;

    public HorizontalDividerDecoration(Context context) {
        super();

        this.context = context;

        dividerPaint = new Paint();
        bounds = new Rect();

        dividerPaint.setColor(context.getResources().getColor(R.color.mine_e6e6e6));
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        c.save();

        int left;
        int right;
        int top;
        int bottom;

        // With clipToPadding, lines stop at the vertical padding and drawing is clipped to the
        // padded box; otherwise they span the full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();

            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            Rect bound = new Rect();
            parent.getDecoratedBoundsWithMargins(child, bound);
            // The right edge of the decorated bounds includes the 1 px offset, so the line fills
            // the reserved column. For example, right 250 and translation 0 draw columns 249 to
            // 250.
            final int transition = bound.right + Math.round(child.getTranslationX());
            left = transition - 1;
            right = transition;

            bounds.set(left, top, right, bottom);
            c.drawRect(bounds, dividerPaint);
        }
        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildViewHolder(view).getAdapterPosition();

        // Only the adapter's last item gets no right spacing, so no gap follows the end of the
        // list.
        if (position != (parent.getAdapter().getItemCount() - 1)) {
            outRect.setEmpty();
            outRect.set(0, 0, 1, 0);
        }
    }
}
