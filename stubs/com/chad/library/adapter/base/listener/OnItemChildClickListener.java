/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's listener.OnItemChildClickListener (com.chad.library.adapter.base.listener):
   a SimpleClickListener for taps on registered child views (onSimpleItemChildClick); row taps are ignored. */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
