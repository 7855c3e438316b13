/*
 * Shows one category of information items in a pull-to-refresh RecyclerView, choosing the adapter
 * from the itemType argument, and serves as the callback of the ChannelListPresenter it creates.
 * initParams builds the adapter and list, then either restores rows kept in dataList or hands an
 * empty state to setupPtr. onRefreshData asks the presenter for the page and posts a sticky
 * RangePair. onList, onListEmpty, onListError and onListDone then switch between the list and
 * empty views and settle the refresh and load-more states. Events relayed through recieveEventBus
 * update collect/like state in the adapter or start a refresh.
 */
package com.fy.information.mvp.view.information;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.Information;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.RangePair;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract2.InformationListContract;
import com.fy.information.mvp.presenter3.ChannelListPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.InformationPagerAdapter;
import com.fy.information.mvp.view.adapter.SearchAnnouncementAdapter;
import com.fy.information.mvp.view.adapter.SearchNewsAdapter;
import com.fy.information.mvp.view.adapter.SearchPolicyAdapter;
import com.fy.information.mvp.view.adapter.SearchQAAdapter;
import com.fy.information.mvp.view.adapter.SearchResearchAdapter;
import com.fy.information.mvp.view.adapter.SearchRiskAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InformationListFragment extends FavoriteLikeFragmentView implements InformationListContract.InformationListCallback {

    /**
     * Bundle key under which newInstance stores itemType and from which initParams reads it back.
     */
    private static final String ITEM_TYPE_KEY = "flag_item_type";

    @BindView(R.id.rv_item_list)
    RecyclerView mItemListRv;
    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mItemPTR;
    /**
     * A single held instance, so removeCallbacks in onRefreshData can cancel a pending timeout
     * before posting a new one.
     */
    private final Runnable resetRefreshingTask = this::resetRefreshing;
    @BindView(R.id.fl_empty)
    FrameLayout mEmptyFl;

    private int itemType;  // 列表类型

    private BaseQuickAdapter adapter;
    private InformationPagerAdapter.ImageVisibilityToggle scrollCallback;

    /**
     * Holds the rows last passed to onList; it is created only when null, so rows kept from
     * earlier are shown again through restoreData when initParams runs again.
     */
    private ArrayList<Parcelable> dataList;
    private final String currentDataKey = "current_data";

    /**
     * Set by createAdapter together with the adapter, and sent as the first value of the RangePair
     * in onRefreshData.
     */
    private int adapterType;


    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }


    /**
     * The arguments must carry itemType, since initParams reads it from getArguments() and
     * createAdapter picks the adapter from it.
     */
    public static InformationListFragment newInstance(int itemType) {
        InformationListFragment listFragment = new InformationListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ITEM_TYPE_KEY, itemType);
        listFragment.setArguments(bundle);
        return listFragment;
    }


    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);
        // createAdapter only builds StateSynchronousAdapter instances, so this check skips
        // forwarding only when no adapter was made.
        if (event instanceof NamedCode) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onStateChanged((NamedCode) event);
            }
        } else if (event instanceof FlaggedText) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onRefreshEvent((FlaggedText) event);
            }
        }else if (event instanceof TypeCodeResult){
            // Any TypeCodeResult starts the refresh view's automatic refresh, whatever its
            // content.
            mItemPTR.autoRefresh(true);
        }
    }

    // reload data into adapter, and clear old data
    @Override
    public void onList(List<Information> data) {
        hideLoading();
        mEmptyFl.setVisibility(View.GONE);
        mItemListRv.setVisibility(View.VISIBLE);
        // Cleared before adding, so dataList holds only the latest result, matching what
        // setNewData puts in the adapter.
        dataList.clear();
        dataList.addAll(data);
        adapter.setNewData(data);
        // Both load-more and pull-to-refresh are finished here, because this result may answer
        // either kind of request.
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();
    }

    // restore data from cache store
    private void restoreData(List<Parcelable> data) {
        List<Information> restoreData = toInformationList(data);
        mEmptyFl.setVisibility(View.GONE);
        mItemListRv.setVisibility(View.VISIBLE);
        ((InformationListContract.InformationListView) presenter).appendList(restoreData);
        adapter.setNewData(restoreData);
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();
    }

    /**
     * Casts each element; any element that is not an Information throws ClassCastException. The
     * result is a new list, separate from dataList.
     */
    private List<Information> toInformationList(List<Parcelable> data) {
        List<Information> informations = new ArrayList<>();
        for (Parcelable parcelable : data) {
            informations.add((Information) parcelable);
        }
        return informations;
    }


    @Override
    public void onListEmpty() {
        hideLoading();
        mItemPTR.refreshComplete();
        mEmptyFl.setVisibility(View.VISIBLE);
        mItemListRv.setVisibility(View.GONE);
    }


    @Override
    public void onListError(String errmsg) {
        hideLoading();
        // Order matters: an empty adapter switches to the empty view; otherwise a running
        // pull-to-refresh is finished; only when neither applies is a pending load-more ended.
        if (adapter != null && adapter.getData().isEmpty()) onListEmpty();
        else if (mItemPTR.isRefreshing()) mItemPTR.refreshComplete();
        else if (adapter.isLoading()) adapter.loadMoreEnd(true);
    }

    @Override
    public void showError(@Nullable Throwable error) {
        super.showError(error);
        hideLoading();
        // Same three-way choice as onListError, applied after the base class has handled the
        // error.
        if (adapter != null && adapter.getData().isEmpty()) onListEmpty();
        else if (mItemPTR.isRefreshing()) mItemPTR.refreshComplete();
        else if (adapter != null && adapter.isLoading()) adapter.loadMoreEnd(true);
    }


    @Override
    public void onListDone(boolean hasMore) {
        adapter.loadMoreComplete();
        // hasMore is passed as loadMoreEnd's gone argument, so true ends loading with the end
        // footer hidden.
        adapter.loadMoreEnd(hasMore);
    }

    @Override
    public void onFinish() {
        mItemPTR.refreshComplete();
    }


    /**
     * 创建 presenter
     *
     * @return ChannelListPresenter
     */
    public InformationListContract.InformationListView newPresenter() {
        // The presenter receives this fragment, which implements InformationListCallback, as its
        // callback.
        return new ChannelListPresenter(this);
    }

    @Override
    public void initParams(@NonNull Bundle param) {
        // Created only when missing, so rows saved in dataList before survive a second initParams
        // and are restored below.
        if (dataList == null) dataList = new ArrayList<>();
        itemType = getArguments().getInt(ITEM_TYPE_KEY);
        // 1. build adapter
        adapter = createAdapter(itemType);
        if (adapter != null) {
            adapter.setLoadMoreView(new CollectionLoadMoreView());
            adapter.setOnLoadMoreListener(new LoadMoreListener());
            // setup RecyclerView
            setupRecyclerView(mItemListRv, new LinearLayoutManager(_mActivity), adapter, new DividerItemDecoration(BaseApplication.appContext), null, new ItemClickListener(), new ScrollListener());
            setupPtr(mItemPTR, dataList.isEmpty());
            // Restoring comes after setupRecyclerView so that the adapter is already attached when
            // restoreData fills it.
            if (!dataList.isEmpty()) restoreData(dataList);
        }
    }

    @Override
    public void onFragmentEnter(Bundle param) {
        super.onFragmentEnter(param);
    }

    /**
     * Maps itemType to adapter and adapterType: 15 gives news/1, 31 announcement/2, 47 research/3,
     * 79 policy/5, 63 QA/4, 127 risk/0. Any other value returns null and leaves adapterType
     * unchanged.
     */
    private BaseQuickAdapter<Information, BaseViewHolder> createAdapter(int itemType) {
        StateSynchronousAdapter<Information, BaseViewHolder> infoAdapter = null;
        if (itemType == 15) {
            adapterType = 1;
            infoAdapter = new SearchNewsAdapter();
            // jump to a collection of news with same label
            ((SearchNewsAdapter) infoAdapter).setOnItemTagClickListener(new SearchNewsAdapter.OnItemTagClickListener() {
                // A tag click opens InformationLableListFragment with type 15 and the clicked
                // position, started from the grandparent, which is cast to MainFragment.
                @Override
                public void onItemTagClick(int position) {
                    ((MainFragment) getParentFragment().getParentFragment()).start(InformationLableListFragment.newInstance(15, position));
                }
            });
        } else if (itemType == 31) {
            adapterType = 2;
            infoAdapter = new SearchAnnouncementAdapter();
        } else if (itemType == 47) {
            adapterType = 3;
            infoAdapter = new SearchResearchAdapter();
        } else if (itemType == 79) {
            adapterType = 5;
            infoAdapter = new SearchPolicyAdapter();
        } else if (itemType == 63) {
            adapterType = 4;
            infoAdapter = new SearchQAAdapter();
        } else if (itemType == 127) {
            adapterType = 0;
            infoAdapter = new SearchRiskAdapter();
        }

        return infoAdapter;
    }

    public int getItemType() {
        return itemType;
    }

    public void notifyAdapter(boolean isReset) {
        // Only true refreshes the whole adapter; false does nothing.
        if (isReset)
            adapter.notifyDataSetChanged();
    }

    /**
     * 滚动到列表顶部
     */
    public void scrollToTop() {
        mItemListRv.scrollToPosition(0);
    }

    /**
     * 设置滚动回调
     *
     * @param scrollCallback ImageVisibilityToggle
     */
    public void setScrollCallback(InformationPagerAdapter.ImageVisibilityToggle scrollCallback) {
        this.scrollCallback = scrollCallback;
    }


    /**
     * 滚动到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        // Does nothing while the list is empty, so an empty list is never auto-refreshed from
        // here.
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            mItemListRv.scrollToPosition(0);
            mItemPTR.autoRefresh(true);
        }
    }

    @Override
    public void onRefreshData() {
        if (presenter != null) {
            // The RangePair is skipped only for itemType 127 with no rows loaded. Example:
            // itemType 31 posts adapterType 2 with 0x40100 | 31 = 0x4011F.
            if ((adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) || itemType != 127) {
                RangePair range_1 = new RangePair(adapterType, 0x40100 | itemType);
                // postSticky keeps the latest RangePair on EventBus, so subscribers that register
                // later still receive it.
                EventBus.getDefault().postSticky(range_1);
            }
            ((InformationListContract.InformationListView) presenter).showListPage(itemType);
            // Removing first keeps at most one timeout pending when refreshes follow each other
            // closely.
            mItemPTR.removeCallbacks(resetRefreshingTask);
            mItemPTR.postDelayed(resetRefreshingTask, 8000L); // 8秒超时后，自动取消刷新
        }
    }

    private void resetRefreshing() {
        // mItemPTR may already be nulled by unbind when the delayed task runs, hence the null
        // check.
        if (mItemPTR != null && mItemPTR.isRefreshing())
            mItemPTR.refreshComplete();
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, that is, when
        // the first row is at the top.
        return !mItemListRv.canScrollVertically(-1);
    }

    public boolean isScrolledPastThreshold() {
        LinearLayoutManager llm = (LinearLayoutManager) mItemListRv.getLayoutManager();
        // True once the first visible row is index 10 or later, the same threshold ScrollListener
        // uses for scrollCallback.
        return llm != null && llm.findFirstVisibleItemPosition() >= 10;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_list;
    }


    /**
     * Item点击事件
     */
    class ItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information info = (Information) adapter.getItem(position);
            ((MainFragment) getParentFragment().getParentFragment()).startForResult(DetailFragment.newInstance(info.getType(), info.getCid(), info.get_id()), 769);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int viewId = view.getId();
            Information info = (Information) adapter.getItem(position);
            String code, cid1; // 公司id
            if (viewId == R.id.tv_company) {
                code = info.getCid();
                cid1 = code;
                // With no cid on the item, the first company of getCompanyList is used, and
                // getCompanies overrides it when non-empty. If all of these are empty, nothing
                // opens.
                if (TextUtils.isEmpty(code)) {
                    if (info.getCompanyList() != null && !info.getCompanyList().isEmpty())
                        cid1 = info.getCompanyList().get(0).getCid();
                    if (info.getCompanies() != null && !info.getCompanies().isEmpty())
                        cid1 = info.getCompanies().get(0).getCid();
                }
                if (!TextUtils.isEmpty(cid1)) {
                    AnalyticsUtils.trackEvent("action_stockDetail_enter", "source", "关联公司");
                    ((me.yokeyword.fragmentation.SupportFragment) getParentFragment().getParentFragment()).start(FreeOptionStockSwitchFragment.newInstance(cid1));
                }
            } else if (viewId == R.id.iv_collection) {
                // Without a token, the login screen opens instead of changing the collect state.
                if (UserSettings.hasToken()) {
                    cid1 = info.getCid();
                    ActionParam param = new ActionParam(info.get_id(), info.getType(),
                            cid1, String.valueOf(info.getDataType()));
                    ((InformationListContract.InformationListView) presenter).showArticleState(info.isCollect(), param);
                    // The code depends on the state before the toggle: 8 when the item is already
                    // collected, 7 otherwise.
                    EventBus.getDefault().postSticky(new NamedCode(info.get_id(), info.isCollect() ? 8 : 7));
                } else {
                    ((me.yokeyword.fragmentation.SupportFragment) getParentFragment().getParentFragment()).start(LoginFragment.newInstance());
                }
            } else if (viewId == R.id.iv_share) {
                String title, summary;
                // Type 63 items share their question and answer; all other types share their title
                // and summary.
                if (itemType == 63) {
                    title = info.getQuestion();
                    summary = info.getAnswer();
                } else {
                    title = info.getTitle();
                    summary = info.getSummary();
                }
                ShareUtils.showWebShareDialog(_mActivity, info.getUrl(), title, summary, null, info.getType(), info.get_id());
            } else if (viewId == R.id.iv_zan || viewId == R.id.tv_zan_count) {
                cid1 = info.getCid();
                ActionParam param = new ActionParam(info.get_id(), info.getType(), cid1, String.valueOf(info.getDataType()));
                ((InformationListContract.InformationListView) presenter).showLikeState(info.isThumbsUp(), param);
                // Chosen from the state before the toggle: 16 when the item is already liked, 9
                // otherwise.
                EventBus.getDefault().postSticky(new NamedCode(info.get_id(), info.isThumbsUp() ? 16 : 9));
            } else {
                com.socks.library.KLog.d("informationLog", "useless view clicked!");
            }
        }
    }


    /**
     * RecyclerView 滚动监听
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View topView = recyclerView.getChildAt(0);
            if (topView != null) {
                // Uses the adapter position of the first attached child. Example: position 12
                // shows the go-top control, position 3 hides it.
                int position = recyclerView.getChildAdapterPosition(topView);
                if (scrollCallback != null) {
                    if (position >= 10) {
                        scrollCallback.show();
                    } else {
                        scrollCallback.hide();
                    }
                }
            }
        }
    }


    /**
     * 滚动到底部时的自动加载更多处理
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // listId is captured when the request is made. After 6000 ms, if loading is still
            // running and getListTotal still equals that value, load-more is marked complete so
            // the footer stops showing as loading.
            final long listId = ((InformationListContract.InformationListView) InformationListFragment.this.presenter).getListId(itemType);
            mItemListRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && adapter.isLoading() && presenter != null) {
                        if (((InformationListContract.InformationListView) presenter).getListTotal() == listId) {
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }, 6000L);
        }
    }
}
