/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.SimpleClickListener (com.chad.library.adapter.base.listener):
   a RecyclerView.OnItemTouchListener (added with addOnItemTouchListener) that turns a tap on a data row of a
   BaseQuickAdapter into onItemClick, or into onItemChildClick when the tap lands on a visible child whose id the
   row's BaseViewHolder registered with addOnClickListener. Positions are data indexes (the header row excluded);
   taps on the header, footer and load-more rows are not reported. It never consumes the touch. */
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (recyclerView != rv || gestureDetector == null) {
            recyclerView = rv;
            gestureDetector = new GestureDetectorCompat(rv.getContext(), new TapListener());
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Long presses are never reported here: this stub declares only onItemClick and
     * onItemChildClick, while the library's SimpleClickListener also has abstract onItemLongClick
     * and onItemChildLongClick.
     */
    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    private void onTap(MotionEvent e) {
        RecyclerView rv = recyclerView;
        if (rv == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View itemView = rv.findChildViewUnder(e.getX(), e.getY());
        if (itemView == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(itemView);
        if (!(viewHolder instanceof BaseViewHolder)) {
            return;
        }
        int type = viewHolder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int layoutPosition = viewHolder.getLayoutPosition();
        if (layoutPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int position = layoutPosition - adapter.getHeaderLayoutCount();
        if (position < 0) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        for (Integer id : holder.getChildClickViewIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown() && child.isEnabled() && contains(child, e)) {
                onItemChildClick(adapter, child, position);
                return;
            }
        }
        onItemClick(adapter, itemView, position);
    }

    private static boolean contains(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    private final class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTap(e);
            return false;
        }
    }
}
