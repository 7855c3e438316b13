/*
 * Shows one of three full-size overlays (empty, load error, network error) inside the
 * RecyclerView's parent container, and puts short-lived error headers and load-more failure text
 * on a BaseQuickAdapter. The constructor inflates the overlays, appends them hidden to the parent,
 * installs a LoadMoreView3, and adds a touch listener that turns load-more back on when the user
 * swipes up at the bottom. Each show method sets the state field that the is*Shown queries read.
 * The delayed variants add an error header after 200 ms and remove it after 3000 ms. The show
 * methods dereference the view fields, so release() must be the last call.
 */
package com.fy.information.utils;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.widgets.loadmore.LoadMoreView3;

/**
 * 适配器状态辅助类
 * 管理RecyclerView适配器的不同状态显示（内容/空/错误等）
 * 
 * 功能：
 * - 内容、空、错误状态管理
 * - 加载更多状态处理
 * - 网络错误处理
 * - 滑动触发加载更多
 */
public class AdapterStateHelper {

    private Context context;
    /**
     * May be null; every method and callback that touches the adapter checks it first.
     */
    private BaseQuickAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The three overlay views are children of parentView and are toggled only through their
     * visibility.
     */
    private View emptyView;
    private View networkErrorView;
    private ViewGroup parentView;
    /**
     * Stays null unless both adapter and recyclerView were non-null at construction;
     * showLoadMoreFail only reads it under that same check.
     */
    private LoadMoreView3 loadMoreView;
    /**
     * Never added to parentView; it is inserted as adapter header 0, and findErrorHeader
     * recognises it by reference.
     */
    private View headerErrorView;

    private String loadFailTip;
    private String netTip;
    /**
     * Lives inside headerErrorView; its text is set to loadFailTip or netTip by whichever
     * add*Header method runs.
     */
    private TextView hintText;

    /**
     * 状态常量
     */
    private final int stateContent = 0;
    private final int stateEmpty = 1;
    private final int stateNetworkError = 2;
    private final int stateLoadError = 3;
    
    /**
     * Records the last show call, not what is on screen; the delayed variants set it at once,
     * before their header appears.
     */
    private int state = stateContent;
    private View loadErrorView;

    /**
     * 构造函数
     * @param context 上下文
     * @param parentView 父视图
     * @param recyclerView RecyclerView
     * @param adapter 适配器
     * @param emptyViewResId 空视图资源ID
     */
    public AdapterStateHelper(
            Context context,
            @NonNull ViewGroup parentView,
            RecyclerView recyclerView,
            BaseQuickAdapter adapter,
            @LayoutRes int emptyViewResId) {
        
        this.context = context;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.parentView = parentView;

        // 初始化各种状态的视图
        if (emptyViewResId == 0)
            emptyView = LayoutInflater.from(context).inflate(R.layout.layout_content_empty, null, false);
        else
            emptyView = LayoutInflater.from(context).inflate(emptyViewResId, null, false);
        
        // Inflated with a null root, so these views get their size from the layout params passed
        // to addView below.
        loadErrorView = LayoutInflater.from(context).inflate(R.layout.layout_loading_error, null, false);
        networkErrorView = LayoutInflater.from(context).inflate(R.layout.layout_network_error, null, false);
        headerErrorView = LayoutInflater.from(context).inflate(R.layout.layout_error_header, null, false);

        // 添加视图到父容器
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(-1, -1);
        // -1 is MATCH_PARENT, so each overlay fills the parent in both directions.
        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(-1, -1);
        ViewGroup.LayoutParams layoutParams3 = new ViewGroup.LayoutParams(-1, -1);

        // Indices childCount, +1 and +2 append the overlays after the existing children, and
        // ViewGroup draws in index order, so they sit over the list; e.g. with one existing child,
        // empty goes to index 1, load error to 2 and network error to 3.
        int childCount = parentView.getChildCount();
        parentView.addView(emptyView, childCount, layoutParams1);
        parentView.addView(loadErrorView, childCount + 1, layoutParams2);
        parentView.addView(networkErrorView, childCount + 2, layoutParams3);

        // 默认隐藏所有状态视图
        emptyView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);

        // 初始化加载更多视图
        if (adapter != null && recyclerView != null) {
            // Gives the adapter the footer whose failure text showLoadMoreFail and
            // showNetworkLoadMoreFail set.
            loadMoreView = new LoadMoreView3();
            adapter.setLoadMoreView(loadMoreView);
        }

        // 获取提示文本
        loadFailTip = context.getString(R.string.load_fail_tip);
        netTip = context.getString(R.string.net_tip2);

        hintText = (TextView) headerErrorView.findViewById(R.id.tv_error_hint);

        // 上滑到底部且加载更多已关闭时，重新开启加载更多
        if (recyclerView != null) {
            // The listener returns false on every event, so it only watches gestures and never
            // takes scrolling or item clicks away from the RecyclerView.
            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        lastTouchX = e.getX();
                        lastTouchY = e.getY();
                    } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                        float currentX = e.getX();
                        float currentY = e.getY();
                        
                        // 检测向上滑动
                        boolean scrolledUp = lastTouchY - currentY > 0;
                        // Finger moving up means Y decreases; e.g. last 500 and current 480 gives
                        // 20 > 0, so scrolledUp is true.
                        boolean isLoadMoreEnable = AdapterStateHelper.this.adapter != null && scrolledUp;
                        
                        if (isLoadMoreEnable) {
                            // canScrollVertically(1) is false only at the bottom of the list; only
                            // then, and only if load-more is off, is it re-enabled, which undoes
                            // completeNetworkLoadMore.
                            isLoadMoreEnable = !AdapterStateHelper.this.recyclerView.canScrollVertically(1);
                            if (isLoadMoreEnable && !AdapterStateHelper.this.adapter.isLoadMoreEnable()) {
                                AdapterStateHelper.this.adapter.setEnableLoadMore(true);
                            }
                        }
                        
                        // Stored on every move, so direction compares consecutive move events
                        // rather than the move against the initial touch-down.
                        lastTouchX = currentX;
                        lastTouchY = currentY;
                    } else if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        // Cancel and up clear the stored position so the next gesture starts from
                        // its own down event.
                        lastTouchX = 0;
                        lastTouchY = 0;
                    } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
                        lastTouchX = 0;
                        lastTouchY = 0;
                    }

                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
            });
        }
    }

    /**
     * Previous touch position, written only by the touch listener; only Y decides the swipe
     * direction.
     */
    private float lastTouchX, lastTouchY;

    /**
     * 构造函数
     */
    public AdapterStateHelper(@NonNull ViewGroup parentView, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Passing 0 selects the default empty layout in the main constructor.
        this(parentView, recyclerView, adapter, 0);
    }

    /**
     * 构造函数
     */
    public AdapterStateHelper(@NonNull ViewGroup parentView, RecyclerView recyclerView, BaseQuickAdapter adapter, @LayoutRes int emptyViewResId) {
        // Uses the application context, so no Activity is held for inflation.
        this(BaseApplication.appContext, parentView, recyclerView, adapter, emptyViewResId);
    }

    // ==================== 状态显示方法 ====================

    /**
     * 显示内容
     */
    public void showContent() {
        // Hides all overlays, then removes the error header and all footers from the adapter when
        // it has any.
        state = stateContent;
        emptyView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);

        if (adapter != null) {
            if (adapter.getHeaderLayoutCount() != 0) adapter.removeHeaderView(headerErrorView);
            if (adapter.getFooterLayoutCount() != 0) adapter.removeAllFooterView();
        }
    }

    /**
     * 显示空视图
     */
    public void showEmpty() {
        state = stateEmpty;
        // The listener runs before the view becomes visible, so it can change the empty view's
        // content first.
        if (emptyListener != null) emptyListener.onContentEmptyViewShowing(emptyView);
        emptyView.setVisibility(View.VISIBLE);
        loadErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    /**
     * 显示加载错误
     */
    public void showLoadError() {
        state = stateLoadError;
        emptyView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);

        // The button is looked up on each call, so a RetryListener set later takes effect the next
        // time this runs.
        Button buttonRefresh = (Button) loadErrorView.findViewById(R.id.bt_load_again);
        if (retryListener != null) buttonRefresh.setOnClickListener(retryListener);
    }

    /**
     * 显示延迟加载错误
     */
    public void showLoadErrorDelayed() {
        state = stateLoadError;

        if (adapter != null) {
            boolean postDelayed = false;
            // Schedules only when no error header is at index 0; two calls within 200 ms both
            // schedule, but addLoadErrorHeader checks again, so only one header gets added.
            if (findErrorHeader(adapter) == null) {
                postDelayed = true;
                recyclerView.postDelayed(() -> addLoadErrorHeader(), 200);
            }
            // Removal is timed from this call, so the header stays up about 2800 ms after it
            // appears at 200 ms.
            if (postDelayed) recyclerView.postDelayed(() -> removeLoadErrorHeader(), 3000);
        }
    }

    /**
     * Runs on the RecyclerView's message queue; after release() the adapter is null and it returns
     * at once.
     */
    private void addLoadErrorHeader() {
        if (adapter == null) return;
        View errorHeader = findErrorHeader(adapter);
        if (errorHeader == null) {
            hintText.setText(loadFailTip);
            // Index 0 is the only slot findErrorHeader inspects; scrolling to position 0 brings
            // the header into view.
            adapter.addHeaderView(headerErrorView, 0);
            recyclerView.scrollToPosition(0);
            adapter.loadMoreEnd(true);
        }
    }

    private void removeLoadErrorHeader() {
        if (adapter != null) {
            View errorHeader = findErrorHeader(adapter);
            // Does nothing if showContent already removed the header during the 3000 ms wait.
            if (errorHeader != null) adapter.removeHeaderView(headerErrorView);
        }
    }

    /**
     * 显示加载更多失败
     */
    public void showLoadMoreFail() {
        // Sets the footer's failure text, then marks the load as failed; completeLoadMore ends
        // load-more 3000 ms later.
        state = stateLoadError;
        if (recyclerView != null && adapter != null) {
            loadMoreView.setLoadFailText(loadFailTip);
            adapter.loadMoreFail();
            recyclerView.postDelayed(() -> completeLoadMore(), 3000);
        }
    }

    private void completeLoadMore() {
        // Passes true to loadMoreEnd; the touch listener does not react here because load-more
        // stays enabled.
        if (adapter != null) adapter.loadMoreEnd(true);
    }

    /**
     * 显示网络错误
     */
    public void showNetworkError() {
        // Unlike showNetworkErrorDelayed, this touches only the overlays and leaves the adapter's
        // headers alone.
        state = stateNetworkError;
        emptyView.setVisibility(View.GONE);
        loadErrorView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示延迟网络错误
     */
    public void showNetworkErrorDelayed() {
        // Same scheduling as showLoadErrorDelayed, but the header shows netTip.
        state = stateNetworkError;
        if (adapter != null) {
            boolean postDelayed = false;
            if (findErrorHeader(adapter) == null) {
                postDelayed = true;
                recyclerView.postDelayed(() -> addNetworkErrorHeader(), 200);
            }
            if (postDelayed) recyclerView.postDelayed(() -> removeNetworkErrorHeader(), 3000);
        }
    }

    private void addNetworkErrorHeader() {
        if (adapter == null) return;
        View errorHeader = findErrorHeader(adapter);
        if (errorHeader == null) {
            // The shared header view gets the network text, so the hint shows whichever add method
            // ran last.
            hintText.setText(netTip);
            adapter.addHeaderView(headerErrorView, 0);
            recyclerView.scrollToPosition(0);
            adapter.loadMoreEnd(true);
        }
    }

    private void removeNetworkErrorHeader() {
        if (adapter != null) {
            View errorHeader = findErrorHeader(adapter);
            if (errorHeader != null) adapter.removeHeaderView(headerErrorView);
        }
    }

    /**
     * 显示网络加载更多失败
     */
    public void showNetworkLoadMoreFail() {
        // Same flow as showLoadMoreFail with the network tip, but the follow-up switches load-more
        // off.
        state = stateNetworkError;
        if (recyclerView != null && adapter != null) {
            loadMoreView.setLoadFailText(netTip);
            adapter.loadMoreFail();
            recyclerView.postDelayed(() -> completeNetworkLoadMore(), 3000);
        }
    }

    private void completeNetworkLoadMore() {
        if (adapter != null) {
            // Load-more is disabled here; swiping up at the bottom of the list re-enables it
            // through the touch listener, so the user can retry with a gesture.
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(false);
        }
    }

    /**
     * 查找错误Header
     */
    private View findErrorHeader(BaseQuickAdapter adapter) {
        // Returns headerErrorView only when it is the first child of the header layout; any other
        // view at index 0, or no headers, gives null.
        LinearLayout headerLayout = adapter.getHeaderLayout();
        View headerView = null;
        if (adapter.getHeaderLayoutCount() != 0 && headerLayout != null)
            headerView = headerLayout.getChildAt(0);
        return headerView == headerErrorView ? headerView : null;
    }

    // ==================== 监听器 ====================

    private EmptyViewListener emptyListener;
    private RetryListener retryListener;

    public void setEmptyListener(EmptyViewListener listener) {
        this.emptyListener = listener;
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    // ==================== 状态查询方法 ====================

    public boolean isEmptyShown() {
        // These four queries compare the state field, which each show method sets.
        return state == stateEmpty;
    }

    public boolean isContentShown() {
        return state == stateContent;
    }

    public boolean isLoadErrorShown() {
        return state == stateLoadError;
    }

    public boolean isNetworkErrorShown() {
        return state == stateNetworkError;
    }

    // ==================== 资源释放 ====================

    /**
     * 释放资源
     */
    public void release() {
        // The posted runnables check adapter for null, so ones that fire after this call do
        // nothing.
        recyclerView = null;
        adapter = null;
        parentView = null;
        emptyView = null;
        networkErrorView = null;
        loadErrorView = null;
        headerErrorView = null;
        emptyListener = null;
        hintText = null;
    }

    // ==================== 回调接口 ====================

    public interface EmptyViewListener {
        /**
         * Called by showEmpty before the empty view is made visible.
         */
        void onContentEmptyViewShowing(View emptyView);
    }

    /**
     * Attached to the retry button by showLoadError.
     */
    public interface RetryListener extends View.OnClickListener {}

}
