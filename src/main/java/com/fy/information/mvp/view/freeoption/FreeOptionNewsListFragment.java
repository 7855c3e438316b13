/*
 * Shows a pull-to-refresh, load-more list of Information2 news items for one item type and cid,
 * which newInstance stores in the fragment arguments. initParams reads them back, builds the
 * adapter and attaches the load-more, item-click and scroll listeners. A pull or event-bus trigger
 * calls onRefreshData, which asks the ArticleListPresenter to reload through toggleManager. The
 * presenter answers through the ManagerContract view callbacks, which switch multiStateView
 * between content and empty. They also end the refresh header or load-more footer. Timers posted
 * to the views end refresh or load-more if no answer comes within 8 or 6 seconds.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ChannelResponse;
import com.fy.information.bean.Information2;
import com.fy.information.bean.InformationBean;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.RangePair;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TitledCode;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ManagerContract;
import com.fy.information.mvp.presenter2.ArticleListPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.DynamicInformationAdapter;
import com.fy.information.mvp.view.adapter.InformationPagerAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.widgets.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FreeOptionNewsListFragment extends FavoriteLikeFragmentView implements View.OnClickListener,
        ManagerContract.ArticleListView {

    /**
     * Argument key for the item type; the cid is stored under the literal key "cid".
     */
    private static final String ITEM_TYPE_KEY = "flag_item_type";

    private String cid;

    private int itemType;

    private ArrayList<Information2> dataList;

    /**
     * Sent, together with the item type, in the RangePair that onRefreshData posts.
     */
    private int pageIndex;

    private BaseQuickAdapter adapter;

    private InformationPagerAdapter.ImageVisibilityToggle scrollCallback;

    private final String currentDataKey = "current_data";

    private ArrayList<ChannelResponse.Attachment> allItems;

    /**
     * Held as one instance so removeCallbacks in onRefreshData can cancel the pending reset before
     * posting it again; a fresh lambda would not match the queued one.
     */
    private final Runnable resetRefreshTask = () -> resetRefresh();

    @BindView(R.id.rv_item_list)
    RecyclerView mItemListRv;

    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mItemPTR;

    @Override

    public BaseContract.BaseView createPresenter() {

        return newPresenter();
    }

    /**
     * Builds a fragment whose arguments initParams reads back into itemType and cid.
     */
    public static FreeOptionNewsListFragment newInstance(int type, String cid) {

        FreeOptionNewsListFragment instance = new FreeOptionNewsListFragment();

        Bundle args = new Bundle();

        args.putInt(ITEM_TYPE_KEY, type);

        args.putString("cid", cid);

        instance.setArguments(args);

        return instance;
    }

    /**
     * Dispatches by event type. NamedCode and FlaggedText reach the adapter only when it
     * implements StateSynchronousAdapter; otherwise they are ignored. TypeCodeResult starts an
     * animated refresh. CompanyResult reloads only for codes 4 and 5, and TitledCode always
     * reloads.
     */
    @Override

    public void recieveEventBus(ResultBase event) {

        super.recieveEventBus(event);

        if (event instanceof NamedCode) {

            if (adapter instanceof StateSynchronousAdapter)
                ((StateSynchronousAdapter) adapter).onStateChanged((NamedCode) event);
        } else if (event instanceof FlaggedText) {

            if (adapter instanceof StateSynchronousAdapter)
                ((StateSynchronousAdapter) adapter).onRefreshEvent((FlaggedText) event);
        } else if (event instanceof TypeCodeResult) {

            mItemPTR.autoRefresh(true);
        } else if (event instanceof CompanyResult) {

            if (event.code == 4 || event.code == 5) {

                onRefreshData();
            }
        } else if (event instanceof TitledCode) {

            onRefreshData();
        }
    }

    /**
     * Replaces the whole list with the delivered items and ends both the refresh and the load-more
     * indicators.
     */
    @Override

    public void showManagerErrorItems(List<Information2> item) {

        dismissDialogs();

        multiStateView.showContent();

        mItemListRv.setVisibility(View.VISIBLE);

        dataList.clear();

        dataList.addAll(item);

        adapter.setNewData(item);

        adapter.loadMoreComplete();

        mItemPTR.refreshComplete();
    }

    /**
     * Hands the presenter and the adapter the same copy, so later changes to newList do not reach
     * the adapter's data.
     */
    private void showCachedList(List<Information2> newList) {

        List<Information2> tempList = copyList(newList);

        multiStateView.showContent();

        mItemListRv.setVisibility(View.VISIBLE);

        ((ManagerContract.ArticleListPresenterApi) presenter).showManagers(tempList);

        adapter.setNewData(tempList);

        adapter.loadMoreComplete();

        mItemPTR.refreshComplete();
    }

    private List<Information2> copyList(List<Information2> newList) {

        List<Information2> copy = new ArrayList<>();

        for (Information2 item : newList) {

            copy.add(item);
        }

        return copy;
    }

    /**
     * Shows the empty layout and hides the list, ending any running refresh first.
     */
    @Override

    public void hideManagerError() {

        dismissDialogs();

        mItemPTR.refreshComplete();

        multiStateView.showEmpty();

        mItemListRv.setVisibility(View.GONE);
    }

    /**
     * An empty adapter shows the empty layout. Otherwise only the running indicator is ended: the
     * refresh header if refreshing, else the load-more footer via loadMoreEnd(true).
     */
    @Override

    public void showManagerErrorMessage(String msg) {

        dismissDialogs();

        if (adapter != null && adapter.getData().isEmpty()) {

            hideManagerError();
        } else {

            if (mItemPTR.isRefreshing()) mItemPTR.refreshComplete();

            else if (adapter.isLoading())

                adapter.loadMoreEnd(true);// 显示没有更多数据

        }
    }

    /**
     * Keeps the current content and ends whichever indicator is active. Refresh is checked first,
     * so load-more is ended only when no refresh runs.
     */
    @Override

    public void showError(@Nullable Throwable error) {

        super.showError(error);

        dismissDialogs();

        if (mItemPTR.isRefreshing()) {

            mItemPTR.refreshComplete();
        }

        else if (adapter != null && adapter.isLoading()) {

            adapter.loadMoreEnd(true);// 显示没有更多数据
        }
    }

    /**
     * Completes the current load, then passes visible straight through as loadMoreEnd's argument.
     */
    @Override

    public void setManagerErrorVisible(boolean visible) {

        adapter.loadMoreComplete();

        adapter.loadMoreEnd(visible);
    }

    @Override

    public void onFinish() {

        mItemPTR.refreshComplete();
    }

    public ManagerContract.ArticleListPresenterApi newPresenter() {

        return new ArticleListPresenter(this);
    }

    /**
     * Returns a list holding at most the one element at index. For example, index 2 with 5 items
     * gives a single element, while index 7 or -1 gives an empty list rather than an exception.
     */
    public ArrayList<ChannelResponse.Attachment> getItemsAt(int index) {

        ArrayList<ChannelResponse.Attachment> list = new ArrayList<>();

        for (int i = 0; i < allItems.size(); i++) {

            if (i == index) {

                list.add(allItems.get(i));
            }
        }

        return list;
    }

    /**
     * The adapter must exist before setupRecyclerView and setupListAdapterWithOffset receive it.
     * setupPtr is told whether dataList is empty, and a non-empty list is shown at once through
     * showCachedList.
     */
    @Override

    public void initParams(@NonNull Bundle arguments) {

        dataList = new ArrayList<>();// 数据源

        allItems = new ArrayList<>();

        itemType = getArguments().getInt(ITEM_TYPE_KEY);

        cid = getArguments().getString("cid");

        adapter = new DynamicInformationAdapter(mActivity, null, mItemListRv);

        if (adapter != null) {

            adapter.setLoadMoreView(new CollectionLoadMoreView());

            adapter.setOnLoadMoreListener(new LoadMoreListener());

            setupRecyclerView(mItemListRv, new LinearLayoutManager(mActivity), adapter, new DividerItemDecoration(
                            BaseApplication.appContext), null, new ItemClickListener(),
                    new ScrollListener());

            setupPtr(mItemPTR, dataList.isEmpty());

            if (!dataList.isEmpty()) showCachedList(dataList);

            setupListAdapterWithOffset(mItemListRv, this.adapter, R.id.fl_container,
                    R.layout.layout_content_empty);

            multiStateView.setRetryListener(this::onRefreshClick);
        }
    }

    /**
     * Retry from the error layout shows the content again and pulls the header down, but only when
     * canRefreshHeader allows it.
     */
    private void onRefreshClick(View view) {

        if (canRefreshHeader()) {

            multiStateView.showContent();

            mItemPTR.autoRefresh();
        }
    }

    public int getItemType() {

        return itemType;
    }

    public void notifyIfVisible(boolean visible) {

        if (visible) {

            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {

        mItemListRv.scrollToPosition(0);
    }

    public void setScrollCallback(InformationPagerAdapter.ImageVisibilityToggle callback) {

        scrollCallback = callback;
    }

    /**
     * Does nothing on an empty list. Otherwise it scrolls to position 0 before the animated
     * refresh, so the header is pulled at the top of the list.
     */
    public void refreshToTop() {

        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {

            mItemListRv.scrollToPosition(0);

            mItemPTR.autoRefresh(true);
        }
    }

    /**
     * Items whose scene type is 0 are ignored; others open the detail page with the item's special
     * id, id and type.
     */
    class ItemClickListener extends OnItemClickListener {

        @Override

        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            Information2 information = (Information2) adapter.getItem(position);

            if (information.getSceneType() == 0)

                return;

            getRootFragment().start(
                    InfoDetailFragment.Companion.newInstance(information.getSpecialId(), information.getId(),
                            information.getType(), 0));
        }

        /**
         * For the company view, the stock code is the item's cid when that is non-empty. Otherwise
         * companyList's first entry is used, and then companies' first entry, which is checked
         * second and so overrides it. If all are empty nothing opens. The status view opens the
         * special-topic page, and other child views are only logged.
         */
        @Override

        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            int viewId = view.getId();

            Information2 item = (Information2) adapter.getItem(position);

            String stockCode = item.getCid();

            if (viewId == R.id.tv_company) {// 跳转到相关股票

                if (TextUtils.isEmpty(stockCode)) {

                    if (item.getCompanyList() != null && !item.getCompanyList().isEmpty())

                        stockCode = ((InformationBean.Company) item.getCompanyList().get(0)).getCid();

                    if (item.getCompanies() != null && !item.getCompanies().isEmpty())

                        stockCode = ((InformationBean.Company) item.getCompanies().get(0)).getCid();
                }

                if (!TextUtils.isEmpty(stockCode)) {

                    AnalyticsUtils.trackEvent("action_stockDetail_enter", "source", "关联公司");

                    getRootFragment().start(FreeOptionStockSwitchFragment.newInstance(stockCode));
                }

                return;
            }

            if (viewId == R.id.tv_status) {// 跳转到专题集锦

                getRootFragment().start(SpecialDetailFragment.Companion.newInstance(item.getSpecialId()));
            } else com.socks.library.KLog.d("informationLog", "useless view clicked!");
        }
    }

    /**
     * Shows the callback's image when the first attached child is at adapter position 10 or more,
     * and hides it below that. For example, position 12 shows it and position 3 hides it. This is
     * the same threshold isScrolledFar uses.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override

        public void onScrolled(RecyclerView view, int dx, int dy) {

            super.onScrolled(view, dx, dy);

            View firstChild = view.getChildAt(0);

            if (firstChild != null) {

                int firstVisibleItemPosition = view.getChildAdapterPosition(firstChild);

                if (scrollCallback != null) {

                    if (firstVisibleItemPosition >= 10) {

                        scrollCallback.show();
                    } else {

                        scrollCallback.hide();
                    }
                }
            }
        }
    }

    /**
     * Records the presenter's count before loading. If the adapter is still loading 6 seconds
     * later and getManagerTotal still equals that count, the footer is completed so it does not
     * spin indefinitely.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override

        public void onLoadMoreRequested() {

            final long total = ((ManagerContract.ArticleListPresenterApi) presenter).getManagerCount(itemType, cid);

            mItemListRv.postDelayed(new Runnable() {

                @Override

                public void run() {

                    if (adapter != null && adapter.isLoading() && presenter != null && ((ManagerContract.ArticleListPresenterApi) presenter).getManagerTotal() == total) {

                        adapter.loadMoreComplete();
                    }
                }
            }, 6000);
        }
    }

    /**
     * Does nothing without a presenter. The RangePair is posted when the adapter already has data,
     * or when itemType is not 0x7f. Its second value is itemType OR-ed with 0x40100. The pending
     * reset is removed before a new one is posted, so repeated refreshes leave a single 8-second
     * timer.
     */
    @Override

    public void onRefreshData() {

        if (presenter == null)

            return;

        if ((adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) || itemType != 0x7f) {

            RangePair methodsPair = new RangePair(pageIndex, itemType | 0x40100);

            EventBus.getDefault().post(methodsPair);
        }

        ((ManagerContract.ArticleListPresenterApi) presenter).toggleManager(itemType, cid);

        mItemPTR.removeCallbacks(resetRefreshTask);

        mItemPTR.postDelayed(
                resetRefreshTask,
                8000L);
    }

    /**
     * The check is needed because the posted task may run after the view fields have been cleared.
     */
    private void resetRefresh() {

        if (mItemPTR != null) {

            if (mItemPTR.isRefreshing()) {

                mItemPTR.refreshComplete();
            }
        }
    }

    /**
     * Allowed only at the top of the list, when the list cannot scroll further up (direction -1).
     */
    @Override

    public boolean canPullToRefresh() {

        return !mItemListRv.canScrollVertically(-1);
    }

    /**
     * True when the first visible item is at position 10 or later; a missing layout manager gives
     * false.
     */
    public boolean isScrolledFar() {

        LinearLayoutManager llm = (LinearLayoutManager) mItemListRv.getLayoutManager();

        return llm != null && llm.findFirstVisibleItemPosition() >= 10;
    }

    /**
     * Opens the edit page from the fragment two levels up, which must be a MainFragment or the
     * cast fails.
     */
    @Override

    public void onClick(View v) {

        int i = v.getId();

        if (i == R.id.monitor_company_layout) {

            ((MainFragment) getParentFragment().getParentFragment()).start(
                    FreeOptionStockEditFragment.newInstance());
        }
    }

    /**
     * Affects only later presenter calls; the list already shown is not reloaded.
     */
    public void setCid(String cid) {

        this.cid = cid;
    }

    @Override

    public int getLayoutId() {

        return R.layout.fragment_freeoption_news_list;
    }
}
