/*
 * Lists the goods of one type, taken from the fragment arguments, in a two-column grid that loads
 * further pages as the user scrolls. The first page is always requested with
 * AppConstants.currentTab as its page index. onVideos replaces the list for that page and appends
 * for any other. A loading flag, set on each request and cleared on every reply or error, keeps
 * scroll events from sending duplicate requests. Tapping an item opens GoodsDetailFragment on the
 * parent fragment.
 */
package com.fy.information.mvp.view.integral;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.news.VideoContract;
import com.fy.information.mvp.presenter.misc.PagePresenter;
import com.fy.information.mvp.view.adapter.GoodsAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseEventFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.SpacingItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 商品列表
 */

public class GoodsFragment extends BaseEventFragment implements VideoContract.Presenter{
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    private GridLayoutManager layoutManager;
    private int lastVisiblePosition;
    private GoodsAdapter adapter;
    private boolean loading = false;
    /**
     * Next page to request. It starts at the first-page value, and becomes the reply's page plus
     * one after any non-empty page.
     */
    private int pageIndex = AppConstants.currentTab;
    private int type;

    public static GoodsFragment newInstance(int type) {
        GoodsFragment instance = new GoodsFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        instance.setArguments(args);
        return instance;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    public VideoContract.View2 createPresenter() {
        return new PagePresenter(this);
    }

    @Override
    public void loadData() {
        type=getArguments().getInt("type");
        layoutManager = new GridLayoutManager(BaseApplication.appContext, 2);
        adapter = new GoodsAdapter();
        setupRecyclerView(rvGoods, layoutManager, adapter, new SpacingItemDecoration(2, DisplayUtils.dpToPx(BaseApplication.appContext, 11), DisplayUtils.dpToPx(BaseApplication.appContext, 10)), null, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ( (SupportFragment)getParentFragment()).start(GoodsDetailFragment.newInstance(GoodsFragment.this.adapter.getItem(position).get_id()));
            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and last visible position 15, 15 + 5 >= 20 and 20 % 10 ==
                // 0, so the next page is fetched. A short final page, say 17 items, fails the
                // modulo test and stops further requests.
                if (lastVisiblePosition + 5 >= adapter.getData().size() && adapter.getData().size() % 10 == 0 && !loading) {
                    requestGoods(type, pageIndex);
                    loading = true;
                }
            }
        });
        onRefreshData();
        // Set after the first request so scroll events during the initial load do not start a
        // second one.
        loading = true;
        setupListAdapter(rvGoods, adapter, R.id.fl_container);
        // Retry shows the content view and asks for the first page again.
        multiStateView.setRetryListener(view -> onRetry(view));
    }

    private void onRetry(View view) {
        multiStateView.showContent();
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        requestGoods(type, AppConstants.currentTab);
    }

    @Override
    public void onVideos(BaseListBean<GoodsBean> response, int pageIndex) {
        loading = false;
        if (isStatusOne(response.getStatus())) {
            List<GoodsBean> data = response.getData();
            // The pageIndex parameter is the page this reply answers. The first page shows the
            // empty view when data is null or empty, and replaces the list either way.
            if (pageIndex == AppConstants.currentTab) {
                if (!(data != null && data.size() > 0)) {
                    multiStateView.showEmpty();
                } else {
                    multiStateView.showContent();
                    this.pageIndex = pageIndex + 1;
                }
                adapter.setNewData(data);
            } else {
                // A later page with null data is ignored; an empty one appends nothing and leaves
                // pageIndex unchanged, so the same page is asked for next time.
                if (data != null) {
                    adapter.addData(data);
                    if (data.size() > 0) {
                        this.pageIndex = pageIndex + 1;
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Clearing the flag lets scrolling request again; the empty view is shown whatever the
        // list already holds.
        loading = false;
        multiStateView.showEmpty();
    }

    /**
     * The first argument is sent as the goods type.
     */
    private void requestGoods(int position, int pageIndex) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sign", UserSettings.getSignature());
        params.put("type",position);
        params.put("pageIndex", pageIndex);
        ((VideoContract.View2) presenter).showVideoList(params);
    }


}
