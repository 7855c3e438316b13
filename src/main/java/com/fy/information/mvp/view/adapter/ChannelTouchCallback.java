/*
 * Sets drag rules for an ItemTouchHelper over a RecyclerView and turns swiping off. Grid layouts
 * may drag items in four directions, and other layouts only up and down. A move is allowed only
 * between items of the same view type, and it is passed to the adapter when the adapter implements
 * ItemMoveListener. View holders that implement ItemStateListener are told when a drag starts and
 * when it ends. Long-press dragging is off, so a drag starts only when code asks the helper to
 * start one.
 */
package com.fy.information.mvp.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ChannelTouchCallback extends ItemTouchHelper.Callback {

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		int dragFlags = 0;
		int swipeFlags = 0;
		// Grid layouts can place a neighbour on any side, so all four directions are enabled; a
		// linear list only needs vertical drags.
		if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
			dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
		} else {
			dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		}
		// A swipe flag of zero means no swipe is ever started.
		return makeMovementFlags(dragFlags, swipeFlags);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
		// Refusing here keeps an item from being dropped among items of another view type, and the
		// helper leaves both items where they are.
		if (source.getItemViewType() != target.getItemViewType()) {
			return false;
		}

		if (recyclerView.getAdapter() instanceof ItemMoveListener) {
			ItemMoveListener listener = (ItemMoveListener) recyclerView.getAdapter();
			// The adapter gets the from and to adapter positions and does the reordering;
			// returning true tells the helper the move happened.
			listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		}
		return true;
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		// Any state other than idle marks the holder as selected; the end of the drag is reported
		// through clearView instead.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
			if (viewHolder instanceof ItemStateListener) {
				ItemStateListener listener = (ItemStateListener) viewHolder;
				listener.onSelected();
			}
		}
		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		if (viewHolder instanceof ItemStateListener) {
			ItemStateListener listener = (ItemStateListener) viewHolder;

			listener.onCleared();
		}
		super.clearView(recyclerView, viewHolder);
	}

	@Override
	public boolean isLongPressDragEnabled() {
		// Long press starts no drag; swiping is also off below, so onSwiped stays empty.
		return false;
		// 拖拽
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
		// 滑动
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

	}

}
