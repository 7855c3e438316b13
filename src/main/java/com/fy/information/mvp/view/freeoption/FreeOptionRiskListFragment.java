/*
 * Shows a pull-to-refresh, load-more list of Information2 items for one stock, with a header that
 * holds the stock name, the code and an optional tag taken from the fragment arguments. Requests
 * go through the presenter, cast to ResearchContract.ReferListPresenterApi. It answers through
 * showResearchErrorItems, hideResearchError, setResearchErrorVisible and the error methods, which
 * fill the adapter or swap in the empty layout. Event-bus results either start a reload or pass
 * state changes to the adapter. Refresh and load-more each post a delayed runnable that clears the
 * spinner if no answer arrives. Item taps open detail, stock or special pages on the root
 * fragment.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ChannelResponse;
import com.fy.information.bean.Information2;
import com.fy.information.bean.InformationBean;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TitledCode;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ResearchContract;
import com.fy.information.mvp.presenter2.ReferListPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.DynamicRiskAdapter;
import com.fy.information.mvp.view.adapter.InformationPagerAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.widgets.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态风险
 */

public class FreeOptionRiskListFragment extends FavoriteLikeFragmentView implements
        View.OnClickListener, ResearchContract.ReferListView {

    /**
     * Used only by newInstanceByType. loadData reads only the stock keys, so instances built this
     * way keep cid, stockName and stockCode null.
     */
    private static final String KEY_ITEM_TYPE = "flag_item_type";

    @BindView(R.id.rv_item_list)
    RecyclerView mItemListRv;



    /**
     * item 列表区域
     */
    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mItemPTR;
    /**
     * 空布局
     */
    @BindView(R.id.fl_empty)
    FrameLayout mEmptyFl;
    @BindView(R.id.iv_left_arrow)
    ImageView ivLeftArrow;
    @BindView(R.id.tv_stock_name)
    TextView tvStockName;
    @BindView(R.id.tv_stock_code)
    TextView tvStockCode;
    @BindView(R.id.tv_stock_type_kechuang)
    TextView tvStockTypeKechuang;
    @BindView(R.id.iv_search_stock)
    ImageView ivSearchStock;


    /**
     * Created empty in initParams, where its emptiness is passed to initPtrFrameLayout. Cleared
     * and refilled by showResearchErrorItems.
     */
    private ArrayList<Information2> items;

    private BaseQuickAdapter adapter;

    private InformationPagerAdapter.ImageVisibilityToggle scrollCallback;

    private int scrollPosition;

    /**
     * 储存全部风险数据
     */
    private ArrayList<ChannelResponse.Attachment> allRiskItems;
    /**
     * 股票相关信息
     */
    private String cid;
    private String stockName;
    private String stockCode;
    private boolean is_KeChuang;

    private final String currentDataKey = "current_data";
    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;

    @Override
    public BaseContract.BaseView createPresenter() {
        // The presenter is a ReferListPresenter bound to this view. Later code casts presenter to
        // ReferListPresenterApi, so it must keep returning that type.
        return newPresenter();
    }

    /*
     * 创建并返回本fragment的实例
     */
    public static FreeOptionRiskListFragment newInstanceByType(int type) {
        // Stores only the type. The header views keep their layout text because loadData finds
        // none of the stock keys.
        FreeOptionRiskListFragment fragment = new FreeOptionRiskListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_ITEM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These keys must match the ones loadData reads. The code key is the lowercase "stockcode",
     * not the field name.
     */
    public static final FreeOptionRiskListFragment newInstanceForStock(String cid, String stockName, String stockCode, boolean is_kechuang) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("stockName", stockName);
        bundle.putString("stockcode", stockCode);
        bundle.putBoolean("is_KeChuang", is_kechuang);
        FreeOptionRiskListFragment freeOptionRiskListFragment = new FreeOptionRiskListFragment();
        freeOptionRiskListFragment.setArguments(bundle);
        return freeOptionRiskListFragment;
    }

    @Override
    public void recieveEventBus(ResultBase result) {
        // The super call runs first, then exactly one branch runs, chosen by the result's subtype.
        super.recieveEventBus(result);
        if (result instanceof NamedCode) {
            // NamedCode and FlaggedText reach the adapter only when it implements
            // StateSynchronousAdapter. Otherwise they are ignored.
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onStateChanged((NamedCode) result);
            }
        } else if (result instanceof FlaggedText) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onRefreshEvent((FlaggedText) result);
            }
        } else if (result instanceof TypeCodeResult) {
            // This starts the PTR layout's animated refresh. TitledCode and CompanyResult instead
            // call onRefreshData directly, with no pull animation.
            mItemPTR.autoRefresh(true);
        } else if (result instanceof CompanyResult) {
            // Only codes 4 and 5 reload. Any other CompanyResult code is left to the super
            // handler.
            if (result.code == 4 || result.code == 5) {
                onRefreshData();
            }
        } else if (result instanceof TitledCode) {
            onRefreshData();
        }
    }


    @Override
    public void showResearchErrorItems(List<Information2> data) {
        hideLoading();
        // Shows the list even for an empty data list, so the empty layout never appears on this
        // path.
        mEmptyFl.setVisibility(View.GONE);
        mItemListRv.setVisibility(View.VISIBLE);
        items.clear();
        items.addAll(data);
        // The adapter gets data itself, not items, so the two lists are separate but hold the same
        // elements.
        adapter.setNewData(data);
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();
    }

    /**
     * 用数据的副本刷新列表
     */

    private void refreshItems(List<Information2> data) {
        // setNewData keeps the list it is given, so the adapter gets a fresh list. Later clears of
        // the caller's list, such as items.clear(), do not empty the adapter.
        data = copyList(data);//拷贝一份副本

        mEmptyFl.setVisibility(View.GONE);
        mItemListRv.setVisibility(View.VISIBLE);
        ((ResearchContract.ReferListPresenterApi) presenter).showResearch(data);
        adapter.setNewData(data);
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();
    }

    /**
     * Makes a shallow copy: a new ArrayList with the same element references in the same order.
     * Empty input gives an empty list, and null input throws NullPointerException in the loop.
     */
    private List<Information2> copyList(List<Information2> data) {
        List<Information2> list = new ArrayList<>();

        for (Information2 information2 : data) {
            list.add(information2);
        }
        return list;
    }

    /**
     * Despite the name, this shows the empty layout and hides the list, after stopping the loading
     * and refresh indicators.
     */
    @Override
    public void hideResearchError() {
        hideLoading();
        mItemPTR.refreshComplete();

        mEmptyFl.setVisibility(View.VISIBLE);
        mItemListRv.setVisibility(View.GONE);

    }

    @Override
    public void showResearchErrorMessage(String msg) {
        hideLoading();
        // Picks one outcome, in this order: an empty adapter gets the empty layout; else an active
        // pull refresh is just stopped; else a pending load-more is ended. For example, a failed
        // page load with 20 rows shown ends paging and keeps the rows. msg is not displayed.
        if (adapter != null && adapter.getData().isEmpty()) {
            hideResearchError();
        } else if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else if (adapter.isLoading()) {
            adapter.loadMoreEnd(true);
        }

    }

    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        hideLoading();
        // Same cascade as showResearchErrorMessage, run after the base class handles the
        // throwable.
        if (adapter != null && adapter.getData().isEmpty()) {
            hideResearchError();
        } else if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setResearchErrorVisible(boolean visible) {
        // Completes the current load-more first, then marks the end; visible is passed straight to
        // loadMoreEnd.
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(visible);
    }

    @Override
    public void onFinish() {
        // Stops only the pull refresh. Load-more state and the list and empty views stay as they
        // are.
        mItemPTR.refreshComplete();
    }

    /**
     * Also used by createPresenter. Every presenter cast in this class depends on the returned
     * type.
     */
    public ResearchContract.ReferListPresenterApi newPresenter() {
        return new ReferListPresenter(this);
    }

    /**
     * 取出指定位置的数据
     */
    public ArrayList<ChannelResponse.Attachment> filterByIndex(int index) {
        // Returns at most one element: the one at index when 0 <= index < size, otherwise an empty
        // list. For example, index 2 on five entries gives a one-element list, and index 7 gives
        // an empty one.
        ArrayList<ChannelResponse.Attachment> items = new ArrayList<>();
        for (int i = 0; i < allRiskItems.size(); i++) {
            if (i == index) {
                items.add(allRiskItems.get(i));
            }
        }
        return items;
    }

    @Override
    protected void initViews() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        // Adds the status bar height to the existing top padding so the header sits below the
        // status bar. Running this twice on the same view adds the height twice.
        mHeader.setPadding(mHeader.getPaddingLeft(),
                mHeader.getPaddingTop() + statusBarHeight,
                mHeader.getPaddingRight(),
                mHeader.getPaddingBottom());
    }

    @Override
    public void loadData() {
        super.loadData();
        Bundle bundle = getArguments();
        // Without arguments, the fields stay null and the header views are untouched.
        if (bundle != null) {
            cid = bundle.getString("cid");
            stockName = bundle.getString("stockName");
            stockCode = bundle.getString("stockcode");
            // A missing flag defaults to false, which hides the tag.
            is_KeChuang = bundle.getBoolean("is_KeChuang", false);
            tvStockName.setText(stockName);
            tvStockCode.setText(stockCode);
            if (is_KeChuang) {
                tvStockTypeKechuang.setVisibility(View.VISIBLE);
            } else {
                tvStockTypeKechuang.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initParams(@NonNull Bundle outIntanceState) {
        // items is always new and empty here, so initPtrFrameLayout receives true.
        items = new ArrayList<>();
        allRiskItems = new ArrayList<>();
        adapter = new DynamicRiskAdapter();
        if (adapter != null) {
            adapter.setLoadMoreView(new CollectionLoadMoreView());
            adapter.setOnLoadMoreListener(new LoadMoreListener());
            // Installs a LinearLayoutManager; isListScrolledDeep relies on this for its cast.
            initRecyclerView(mItemListRv, new LinearLayoutManager(_mActivity),
                    adapter, new DividerItemDecoration(BaseApplication.appContext), null,
                    new ItemClickHandler(), new ScrollListener());
            initPtrFrameLayout(mItemPTR, items.isEmpty());
            if (!items.isEmpty()) {
                refreshItems(items);
            }
        }
    }


    public void refreshAdapter(boolean isUserVisibleHint) {
        // Rebinds every row only when the flag is true; otherwise does nothing.
        if (isUserVisibleHint) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        mItemListRv.scrollToPosition(0);
    }

    public void setScrollCallback(InformationPagerAdapter.ImageVisibilityToggle visibilityToggle) {

        this.scrollCallback = visibilityToggle;
    }

    public void scrollToTopAndRefresh() {
        // Does nothing when the list is empty, so an empty list is never refreshed this way.
        // Otherwise it jumps to the top, then starts an animated refresh.
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
            return;
        }
        mItemListRv.scrollToPosition(0);
        mItemPTR.autoRefresh(true);
    }

    @Override
    public void onRefreshData() {
        if (presenter != null) {
            ((ResearchContract.ReferListPresenterApi) presenter).showResearchByName(cid);

            // Fallback after 8 s in case no result arrives. Each refresh replaces any pending check. cid
            // may be null for instances made by newInstanceByType.
            mItemPTR.removeCallbacks(refreshTimeout);
            mItemPTR.postDelayed(refreshTimeout, 8000);
        }
    }

    /**
     * Kept as one field so that removeCallbacks in onRefreshData matches and cancels the same
     * instance it posted.
     */
    private final Runnable refreshTimeout = this::stopRefreshTimeout;

    private void stopRefreshTimeout() {
        // The null check matters because the runnable can fire after unbind has set mItemPTR to
        // null.
        if (mItemPTR != null && mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        }
    }


    @Override
    public boolean canPullToRefresh() {
        // Allows pulling only when the list cannot scroll further up, that is, when it is at the
        // top.
        return !mItemListRv.canScrollVertically(-1);
    }

    public boolean isListScrolledDeep() {
        // Returns true once the first visible position is 10 or more. For example, 12 gives true
        // and 9 gives false. With no layout manager it returns false.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mItemListRv.getLayoutManager();
        //找到屏幕上第一个显示Item的index
        int firstVisibleItemIndex = 0;
        if (layoutManager != null) {
            firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItemIndex >= 10) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requires this fragment to sit two levels under a MainFragment; otherwise the parent
            // calls or the cast throw.
            case R.id.monitor_company_layout:
                ((MainFragment) getParentFragment().getParentFragment()).start
                        (FreeOptionStockEditFragment.newInstance());
                break;
        }
    }


    @OnClick({R.id.iv_left_arrow, R.id.iv_search_stock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_arrow:
                pop();
                break;
            case R.id.iv_search_stock:
                // Logs the analytics event before opening the search page.
                AnalyticsUtils.onEvent("action_click_search",
                        "source", "个股详情");
                start(new SearchStockFragment());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_freeoption_risk_list;
    }

    /* 功能分割线......................................................................................................................................*/

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // lastItemPosition actually holds the adapter position of the first attached child. It
            // uses the same threshold of 10 as isListScrolledDeep, checked on every scroll event.
            View topView = recyclerView.getChildAt(0);      //获取可视的第一个view
            if (topView == null) return;
            int lastItemPosition = recyclerView.getChildAdapterPosition(topView);//获取该view在列表中的位置
            // Without a callback, scrolling does nothing here.
            if (scrollCallback == null) return;
            if (lastItemPosition >= 10) {
                scrollCallback.show();
            } else {
                scrollCallback.hide();
            }
        }
    }

    /* 功能分割线......................................................................................................................................*/
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // total is taken when paging starts. After 6 s, if the adapter is still loading and
            // getResearchTotal equals total, load-more is completed to clear the footer. For
            // example, 20 then still 20 completes it, while 20 then 40 leaves it to the
            // presenter's own callbacks.
            long total = ((ResearchContract.ReferListPresenterApi) presenter).getResearchCount(cid);

            mItemListRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && adapter.isLoading() && presenter != null) {
                        long current = ((ResearchContract.ReferListPresenterApi) presenter).getResearchTotal();
                        if (current == total) {
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }, 6000);
        }
    }

    /* 功能分割线......................................................................................................................................*/
    class ItemClickHandler extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information2 item = (Information2) adapter.getItem(position);
            // Items with sceneType 0 do not respond to row taps.
            if (item.getSceneType() == 0) return;
            DetailFragment detailFragment = DetailFragment.newInstance(item.getType(), item.getCid(), item.getId());
            getRootFragment().start(detailFragment);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            Information2 item = (Information2) adapter.getItem(position);
            String itemCid = item.getCid();
            if (id == R.id.tv_company) {
                // The fallback reads companyList first, then companies. When both are non-empty,
                // the first entry of companies wins. The casts assume InformationBean.Company
                // elements.
                if (TextUtils.isEmpty(itemCid)) {
                    if (null != item.getCompanyList() && !item.getCompanyList().isEmpty()) {
                        itemCid = ((InformationBean.Company) item.getCompanyList().get(0)).getCid();
                    }
                    if (null != item.getCompanies() && !item.getCompanies().isEmpty()) {
                        itemCid = ((InformationBean.Company) item.getCompanies().get(0)).getCid();
                    }
                }

                // The stock page opens only when some cid was found.
                if (!TextUtils.isEmpty(itemCid)) {
                    AnalyticsUtils.onEvent("action_stockDetail_enter", "source",
                            "关联公司");

                    getRootFragment().start(FreeOptionStockSwitchFragment.newInstance(itemCid));
                }
            } else if (id == R.id.tv_status) {
                // Opens the special detail page for the item's specialId, with no check on its
                // value.
                getRootFragment().start(SpecialDetailFragment.DetailIntentFactory.newInstance(item.getSpecialId()));
            } else {
                com.socks.library.KLog.d("informationLog", "useless view clicked!");
            }
        }
    }


}
