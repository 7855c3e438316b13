/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's entity.MultiItemEntity (com.chad.library.adapter.base.entity):
   an item that names its own view type (read by the app's BaseMultiItemAdapter.getDefItemViewType). */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
