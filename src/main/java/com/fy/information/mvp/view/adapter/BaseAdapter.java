/*
 * Base for quick adapters. It drops null elements before data is set or appended, reports whether
 * any rows exist, and turns off load-more once the adapter is detached from its RecyclerView.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 定制adapter 超类
 */
public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(List<T> data) {
        super(data);
    }

    public boolean hasData() {
        // A null list and an empty list both count as no data.
        return getData() != null && getData().size() > 0;
    }

    /**
     * 过滤更新list ，且剔除空数据
     *
     * @param newData 更新的list
     */
    @Override
    public void setNewData(List<T> newData) {
        if (newData != null) {
            // Nulls are removed in place from the caller's list, so that list must support
            // removal; e.g. [a, null, b] becomes [a, b].
            newData.removeAll(Collections.singleton(null));
        }
        super.setNewData(newData);
    }

    /**
     * 过滤addData中 null值
     */
    @Override
    public void addData(@NonNull Collection<? extends T> newData) {
        if (newData != null) {
            // Appended collections are filtered the same way and are also changed in place.
            newData.removeAll(Collections.singleton(null));
        }
        super.addData(newData);
    }


    /**
     * recyclerView detach 后关闭加载更多
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Load-more stays off after detach; nothing here turns it back on if the adapter is
        // attached again.
        super.onDetachedFromRecyclerView(recyclerView);
        //在这里将Enable 设置为false
        setEnableLoadMore(false);
    }
}
