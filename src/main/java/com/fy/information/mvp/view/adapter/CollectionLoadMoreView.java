/*
 * Supplies the list library's load-more footer with one layout resource and the ids of the three
 * views inside it that show the loading, failed and ended states.
 */
package com.fy.information.mvp.view.adapter;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fy.information.R;

public class CollectionLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_collection_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.tv_load_more;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_more_end;
    }
}
