/*
 * Makes a multi-item adapter scroll endlessly. With more than one item, the count reported is
 * Integer.MAX_VALUE. Every position is then mapped back into the data by modulo, both for choosing
 * the view type and for binding. With zero or one item, the real size is reported, so no looping
 * takes place.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.bean.MultiItemBean;

import java.util.List;

/**
 * 循环滚动的banner adapter
 *
 */
public abstract class BaseBannerAdapter<T extends MultiItemBean, K extends BaseViewHolder> extends BaseMultiItemAdapter<T, K> {

    public BaseBannerAdapter(List<T> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Empty data skips the modulo, which would otherwise divide by zero.
        if (getData().size() == 0) return super.getItemViewType(position);
        // For example, with 3 items, position 7 takes the type of item 7 % 3 = 1.
        return super.getItemViewType(position % getData().size());
    }

    /**
     * 位置按数据长度取模，实现循环滚动
     */
    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getData().size() == 0) {
            // With no data, nothing is bound here, not even the special views below.
            return;
        }

        switch (holder.getItemViewType()) {
            case 273: // header
            case 546: // loading
            case 819: // footer
            case 1365: // empty
                super.onBindViewHolder(holder, position % getData().size());
                break;
            default:
                // The index comes from the layout position minus the header count, wrapped by
                // size; e.g. no headers, 3 items, layout position 5 gives item 2.
                convert(holder, mData.get((holder.getLayoutPosition() - getHeaderLayoutCount()) % getData().size()));
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (getData().size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return getData().size();
        }
    }
}
