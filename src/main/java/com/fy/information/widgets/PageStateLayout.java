package com.fy.information.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.information.R;

/**
 * Page state view: shows its own children (the content, if the layout gives any) or one of three
 * state views, loading, empty and error. A tap on the empty or error view goes to the retry
 * listener.
 */
public class PageStateLayout extends FrameLayout {

    /** True while the content is shown, false while a state view is. */
    public boolean contentShowing = true;

    private View loadingView;
    private TextView emptyView;
    private TextView errorView;
    private OnClickListener retryListener;

    public PageStateLayout(Context context) {
        this(context, null);
    }

    public PageStateLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        loadingView = progressBar;
        emptyView = createStateText(context, context.getString(R.string.search_empty4));
        errorView = createStateText(context, context.getString(R.string.load_fail_tip));
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) retryListener.onClick(v);
            }
        };
        emptyView.setOnClickListener(retry);
        errorView.setOnClickListener(retry);
        showState(null);
    }

    private TextView createStateText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(context.getResources().getColor(R.color.mine_999999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /** Takes an AdapterStateHelper.RetryListener (or any click listener). */
    public void setRetryListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showContent() {
        showState(null);
    }

    public void showLoading() {
        showState(loadingView);
    }

    public void showEmpty() {
        showState(emptyView);
    }

    public void showError() {
        showState(errorView);
    }

    /** Shows the given state view alone, or the content children when it is null. */
    private void showState(@Nullable View stateView) {
        contentShowing = stateView == null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStateView = child == loadingView || child == emptyView || child == errorView;
            boolean visible = isStateView ? child == stateView : contentShowing;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
