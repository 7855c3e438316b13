/*
 * Lets subclasses map item types to layouts. registerItemType fills a SparseArray of layouts.
 * getDefItemViewType reads the type from items that implement MultiItemEntity and falls back to
 * the default type otherwise. onCreateDefViewHolder then inflates the layout registered for that
 * type. hasData also treats a list whose first item is a no-network placeholder as empty.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fy.information.bean.MultiItemBean;

import java.util.List;

/**
 * 多布局adapter
 *
 */
public abstract class BaseMultiItemAdapter<T extends MultiItemBean, K extends BaseViewHolder> extends StateSynchronousAdapter<T, K> {

    /**
     * -0xff is -255: the view type given to items that do not implement MultiItemEntity, which
     * registerDefaultLayout binds to a layout.
     */
    private static final int DEFAULT_ITEM_TYPE = -0xff;//默认type类型 ，layout，预留子类使用
    /**
     * Created on the first registration; it stays null until a subclass registers a type.
     */
    private SparseArray<Integer> layoutResIds;

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }


    @Override
    protected int getDefItemViewType(int postion) {
        Object item = mData.get(postion);
        if (item instanceof MultiItemEntity) {
            return ((MultiItemEntity) item).getItemType();
        } else {
            return DEFAULT_ITEM_TYPE;
        }
    }

    protected void registerDefaultLayout(@LayoutRes int layoutResId) {
        registerItemType(DEFAULT_ITEM_TYPE, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutResId(viewType));
    }

    private int getLayoutResId(int viewType) {
        // An unregistered type makes get return null, and unboxing that throws
        // NullPointerException, so every type must be registered before holders are created.
        return layoutResIds.get(viewType);
    }

    protected void registerItemType(int type, @LayoutRes int layoutResId) {
        if (layoutResIds == null) {
            layoutResIds = new SparseArray<>();
        }
        // Registering the same type again replaces its layout.
        layoutResIds.put(type, layoutResId);
    }

    @Override
    public boolean hasData() {
        // Only the first item is checked; e.g. a list holding a single scene-type 17 placeholder
        // reports no data.
        return getData() != null && getData().size() > 0 &&
                getData().get(0).getSceneType() != 17 &&
                getData().get(0).getSceneType() != 18;
    }
}
