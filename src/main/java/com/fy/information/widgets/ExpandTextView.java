/*
 * Wraps an ExpandableTextView and an arrow icon taken from an inflated layout. Tapping the arrow
 * toggles the text view, and its expand and collapse callbacks swap the arrow between the up and
 * down images, so the icon follows the state the text view reports.
 */
package com.fy.information.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.information.R;

public class ExpandTextView extends FrameLayout implements View.OnClickListener, ExpandableTextView.ExpandListener {

    private ExpandableTextView contentView;
    private ImageView toggleView;

    public ExpandTextView(Context context) {
        super(context);
        initView(context);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpandTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so the layout root's own size attributes are dropped; the
        // full-width, wrap-height parameters below apply when it is added.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_expandable_textview, null, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentView = (ExpandableTextView) root.findViewById(R.id.etv_content);
        toggleView = (ImageView) root.findViewById(R.id.iv_toggle);
        contentView.setExpandListener(this);
        toggleView.setOnClickListener(this);
        addView(root, layoutParams);
    }

    /**
     * Only toggles here; the arrow changes when the content view calls back through onExpand or
     * onCollapse.
     */
    @Override
    public void onClick(View view) {
        contentView.toggle();
    }

    /**
     * Text goes only to the inner content view, always with BufferType.NORMAL.
     */
    public void setText(String text) {
        contentView.setText(text, TextView.BufferType.NORMAL);
    }

    @Override
    public void onExpand(ExpandableTextView view) {
        toggleView.setImageResource(R.mipmap.ic_text_arrow_up);
    }

    @Override
    public void onCollapse(ExpandableTextView view) {
        toggleView.setImageResource(R.mipmap.ic_text_arrow_down);
    }
}
