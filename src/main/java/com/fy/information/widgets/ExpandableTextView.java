/*
 * A text view that starts collapsed to a few lines ending in an ellipsis. toggle flips the
 * expanded flag, lifts or restores the line limit and the ellipsis, then tells the listener of the
 * new state.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Text that shows its first lines (ending in an ellipsis) until expanded; toggle() switches
 * between the two and tells the ExpandListener.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface ExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;
    private ExpandListener expandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view starts collapsed, matching expanded being false. Without these two calls the
        // first toggle would "collapse" a view that is already showing all its text.
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
    }

    public void setExpandListener(ExpandListener listener) {
        this.expandListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        if (expanded) {
            setEllipsize(null);
            // Integer.MAX_VALUE acts as no line limit. The ellipsis is cleared first so that no
            // truncation is left over.
            setMaxLines(Integer.MAX_VALUE);
            if (expandListener != null) expandListener.onExpand(this);
        } else {
            setEllipsize(TextUtils.TruncateAt.END);
            setMaxLines(COLLAPSED_LINES);
            if (expandListener != null) expandListener.onCollapse(this);
        }
    }
}
