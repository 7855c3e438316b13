package com.fy.information.widgets.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A BannerRecyclerview with a row of dots over it, one dot per data item, the page shown marked.
 * The dot row is a child of this FrameLayout (bottom centre unless the caller moves it).
 */
public class BannerWithDotView extends FrameLayout {

    private final BannerRecyclerview bannerView;
    private final LinearLayout dotView;
    private BaseQuickAdapter adapter;

    public BannerWithDotView(Context context) {
        this(context, null);
    }

    public BannerWithDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerWithDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bannerView = new BannerRecyclerview(context);
        addView(bannerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dotView = new LinearLayout(context);
        dotView.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(dotView, dotParams);
        bannerView.setOnPositionChangeListener(new BannerRecyclerview.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(int position) {
                updateDots(position < 0 ? bannerView.getCurrentPosition() : position);
            }
        });
    }

    public View getDotView() {
        return dotView;
    }

    public BannerRecyclerview getBannerView() {
        return bannerView;
    }

    public void setLayoutOritention(int orientation) {
        bannerView.setLayoutOritention(orientation);
    }

    public void setSpeed(int speed) {
        bannerView.setSpeed(speed);
    }

    public void setAutoPlay(boolean autoPlay) {
        bannerView.setAutoPlay(autoPlay);
    }

    public void setRecyclerAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        bannerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateDots(bannerView.getCurrentPosition());
            }
        });
        updateDots(0);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return bannerView.canScrollHorizontally(direction);
    }

    /** One dot per data item; a single item shows none. The dot of position % count is marked. */
    private void updateDots(int position) {
        int count = adapter == null ? 0 : adapter.getData().size();
        if (count <= 1) {
            dotView.removeAllViews();
            return;
        }
        if (dotView.getChildCount() != count) {
            dotView.removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                if (i > 0) params.leftMargin = dp(5);
                dotView.addView(dot, params);
            }
        }
        int selected = position < 0 ? 0 : position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            dotView.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
