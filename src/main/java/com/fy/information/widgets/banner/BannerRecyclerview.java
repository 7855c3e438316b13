package com.fy.information.widgets.banner;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Looping banner on a RecyclerView: one page at a time (snap), flipping to the next page every
 * speed milliseconds while auto play is on and the adapter has more than one row (the banner
 * adapters report Integer.MAX_VALUE rows and wrap positions over their data). A touch pauses the
 * flipping until it ends.
 */
public class BannerRecyclerview extends RecyclerView {

    /** getBannerMode while the timer moves the banner. */
    public static final int MODE_AUTO = 1;
    /** getBannerMode while the banner rests or the user moves it. */
    public static final int MODE_IDLE = 0;

    public interface OnPositionChangeListener {
        /** position is the adapter position of the page now shown, or -1 when unknown. */
        void onPositionChanged(int position);
    }

    private int speed = 3000;
    private boolean autoPlay = true;
    private boolean enableDispatch = true;
    private boolean touching;
    private int bannerMode = MODE_IDLE;
    private PagerSnapHelper snapHelper;
    private OnItemClickListener itemClickListener;
    private OnPositionChangeListener onPositionChangeListener;
    private int lastPosition = NO_POSITION;

    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            if (!canFlip()) return;
            int current = getCurrentPosition();
            if (current == NO_POSITION) current = 0;
            bannerMode = MODE_AUTO;
            smoothScrollToPosition(current + 1);
        }
    };

    public BannerRecyclerview(Context context) {
        this(context, null);
    }

    public BannerRecyclerview(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutOritention(LinearLayoutManager.HORIZONTAL);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    bannerMode = MODE_IDLE;
                    notifyPosition();
                    scheduleFlip();
                }
            }
        });
    }

    /** Lays the pages out along the given LinearLayoutManager orientation (0 horizontal, 1 vertical). */
    public void setLayoutOritention(int orientation) {
        setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        if (snapHelper == null) {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(this);
        }
    }

    /** Milliseconds each page stays before the next one slides in. */
    public void setSpeed(int speed) {
        this.speed = speed;
        scheduleFlip();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        scheduleFlip();
    }

    /** With false the banner takes no touches; they go to the views below it. */
    public void setEnableDispatch(boolean enableDispatch) {
        this.enableDispatch = enableDispatch;
    }

    public int getBannerMode() {
        return bannerMode;
    }

    /** Row taps, reported with the adapter position (callers wrap it over their data). */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (itemClickListener != null) removeOnItemTouchListener(itemClickListener);
        itemClickListener = listener;
        if (listener != null) addOnItemTouchListener(listener);
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.onPositionChangeListener = listener;
    }

    public OnPositionChangeListener getOnPositionChangeListener() {
        return onPositionChangeListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        lastPosition = NO_POSITION;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    lastPosition = NO_POSITION;
                    scheduleFlip();
                }
            });
        }
        scheduleFlip();
    }

    /** Adapter position of the page in view, or NO_POSITION. */
    public int getCurrentPosition() {
        if (snapHelper != null && getLayoutManager() != null) {
            View snapView = snapHelper.findSnapView(getLayoutManager());
            if (snapView != null) return getChildAdapterPosition(snapView);
        }
        if (getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        }
        return NO_POSITION;
    }

    private void notifyPosition() {
        int position = getCurrentPosition();
        if (position != NO_POSITION && position != lastPosition) {
            lastPosition = position;
            if (onPositionChangeListener != null) onPositionChangeListener.onPositionChanged(position);
        }
    }

    private boolean canFlip() {
        return autoPlay && !touching && speed > 0 && getAdapter() != null && getAdapter().getItemCount() > 1
                && getWindowToken() != null;
    }

    private void scheduleFlip() {
        removeCallbacks(flipTask);
        if (canFlip()) postDelayed(flipTask, speed);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!enableDispatch) return false;
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            bannerMode = MODE_IDLE;
            removeCallbacks(flipTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (getScrollState() == SCROLL_STATE_IDLE) scheduleFlip();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) scheduleFlip();
        else removeCallbacks(flipTask);
    }
}
