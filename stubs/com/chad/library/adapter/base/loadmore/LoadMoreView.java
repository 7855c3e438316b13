/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's loadmore.LoadMoreView (com.chad.library.adapter.base.loadmore):
   the last row of a paging list. The app supplies the layout (getLayoutId) and the ids of its three parts
   (loading, failed, end); BaseQuickAdapter sets the status and calls convert, which shows the matching part. */
package com.chad.library.adapter.base.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Shows the part that matches the status; the default status shows none of them. */
    public void convert(BaseViewHolder holder) {
        showPart(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        showPart(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        showPart(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private static void showPart(BaseViewHolder holder, int id, boolean visible) {
        if (id != 0 && holder.getView(id) != null) {
            holder.setGone(id, visible);
        }
    }

    /** When true, the end of the list removes this row instead of showing the end part. */
    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        // Without an end part there is nothing to show at the end, so the row goes away.
        return getLoadEndViewId() == 0 || loadMoreEndGone;
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
