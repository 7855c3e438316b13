package com.fy.information.widgets.loadmore;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fy.information.R;

/**
 * Paging footer of the feed lists: a spinner while loading, a tap-to-retry line on failure and
 * an end line when there is nothing more.
 */
public class LoadMoreView2 extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.widget_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.tv_load_more_failed;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_more_ended;
    }
}
