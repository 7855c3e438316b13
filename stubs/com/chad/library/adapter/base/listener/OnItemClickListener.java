/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemClickListener (com.chad.library.adapter.base.listener):
   a SimpleClickListener for row taps (onSimpleItemClick); child taps are ignored unless onItemChildClick is overridden. */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
