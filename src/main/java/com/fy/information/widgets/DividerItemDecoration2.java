/*
 * Draws 1-pixel dividers in the mine_e6e6e6 color between RecyclerView items. When orientation is
 * 1 (the same value as DividerItemDecoration.VERTICAL), a horizontal line is drawn under each
 * item, inset 15 dp at both ends. Any other value draws a vertical line at each item's right edge.
 * getItemOffsets reserves the one pixel that onDraw paints into. The first leadingSkip items get
 * neither an offset nor a line. Both onDraw and getItemOffsets are overridden without calling
 * super, so the superclass's own drawable is not used for drawing or spacing.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fy.information.R;
import com.fy.information.utils.DisplayUtils;

/**
 * Divider in horizontal or vertical
 */
public class DividerItemDecoration2 extends DividerItemDecoration {

    private Paint dividerPaint;

    private Context context;

    /**
     * One reused rectangle, so no per-line allocation is needed for the painted area.
     */
    private Rect bounds;

    // 1 为纵向列表，其余为横向列表
    private int orientation = 1;

    /**
     * Number of leading items without a divider. Offsets and vertical drawing count adapter
     * position; horizontal drawing counts child index, which agrees only while the list is
     * scrolled to its start.
     */
    private int leadingSkip = 0;

    public DividerItemDecoration2(Context context, int orientation) {
        super(context, orientation);

        this.orientation = orientation;
        this.context = context;

        dividerPaint = new Paint();
        bounds = new Rect();

        dividerPaint.setColor(context.getResources().getColor(R.color.mine_e6e6e6));
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    public DividerItemDecoration2(Context context, int leadingSkip, int orientation) {
        // Delegates first so the paint and orientation are set up before leadingSkip is stored.
        this(context,orientation);
        this.leadingSkip = leadingSkip;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        c.save();

        int left;
        int right;
        int top;
        int bottom;

        // With clipToPadding, lines are clipped to the padded area and span only its width.
        // Otherwise they span the full width. The top and bottom set in the first branch are
        // overwritten inside the loop.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(left, top, right, bottom);
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // This also skips children with no adapter position (-1) whenever leadingSkip is at
            // least 0.
            if (parent.getChildAdapterPosition(child) < leadingSkip) {
                continue;
            }

            Rect bound = new Rect();
            parent.getDecoratedBoundsWithMargins(child, bound);
            // The decorated bounds include the 1 px bottom offset from getItemOffsets, so the line
            // lands in that reserved row. Adding translationY lets it follow item animations. For
            // example, bottom 300 and translation 0 give rows 299 to 300.
            final int transition = bound.bottom + Math.round(child.getTranslationY());

            top = transition - 1;
            bottom = transition;

            // Insets 15 dp at each end. At density 2.0, a 1080 px wide list with no padding gets a
            // line from x 30 to 1050.
            bounds.set(DisplayUtils.dpToPx(context, 15.0F) + left, top, right - DisplayUtils.dpToPx(context, 15.0F), bottom);

            c.drawRect(bounds, dividerPaint);
        }
        c.restore();
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        c.save();

        int left;
        int right;
        int top;
        int bottom;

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
        // Starts at child index leadingSkip and stops before the last attached child, so the
        // rightmost visible item has no line drawn even though it receives a 1 px offset.
        for (int i = leadingSkip; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            Rect bound = new Rect();
            parent.getDecoratedBoundsWithMargins(child, bound);
            // Uses the right edge of the decorated bounds plus translationX, so the line sits in
            // the reserved 1 px column.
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
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Skipped positions and positions beyond the adapter's last item get no space. Every other
        // item, including the last, gets 1 px below it (vertical) or to its right (horizontal).
        if (holder.getAdapterPosition() < leadingSkip || holder.getAdapterPosition() > (parent.getAdapter().getItemCount() - 1)) {
            return;
        }

        if (orientation == 1) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }
}
