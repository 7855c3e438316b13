/*
 * Shows one paged, pull-to-refresh list of Information2 items whose kind is the integer stored by
 * newInstance; initParams reads it, builds the matching adapter and wires the RecyclerView,
 * refresh header and retry action. Refreshes, keyword searches and load-more requests go to a
 * RiskEyeNewsPresenter through the HolderDetailView interface. The HolderDetailErrorView methods
 * implemented here fill the adapter, replace the header topic list or stop the loading indicators.
 * EventBus results are handed to the adapter when it is a StateSynchronousAdapter, and follow
 * toggles are both posted as TitledCode events and applied to the item in place. Delayed tasks on
 * the refresh layout and the list release the spinners if no answer arrives in time.
 */
package com.fy.information.mvp.view.eyeswind;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.Information2;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.RangePair;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TitledCode;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.eyeswind.HolderDetailContract;
import com.fy.information.mvp.presenter.eyeswind.RiskEyeNewsPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.adapter.BaseAdapter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.DynamicInformationAdapter;
import com.fy.information.mvp.view.adapter.DynamicInformationScreenAdapter;
import com.fy.information.mvp.view.adapter.DynamicRiskAdapter;
import com.fy.information.mvp.view.adapter.EyesWindSearchAllAdapter;
import com.fy.information.mvp.view.adapter.EyesWindTopicHeaderAdapter;
import com.fy.information.mvp.view.adapter.InformationPagerAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list inside the eyes-wind search screen. The item type passed to newInstance picks the
 * adapter, the detail screen opened on click, and whether paging is allowed. setDetailErrorState
 * reads the adapter's own item at the given adapter position.
 */
public class EyesWindTopicInformationFragment extends FavoriteLikeFragmentView implements HolderDetailContract.HolderDetailErrorView {

    /**
     * Argument key under which newInstance stores the item type and initParams reads it back.
     */
    private static final String FLAG_ITEM_TYPE = "flag_item_type";

    @BindView(R.id.rv_item_list)
    RecyclerView mItemListRv;

    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mItemPTR;
    /**
     * Kept as a single instance so onRefreshData can remove a pending copy before posting a new
     * one.
     */
    private final Runnable stopRefreshTimeoutTask = () -> stopRefreshTimeout();

    @BindView(R.id.fl_empty)
    FrameLayout mEmptyFl;

    @BindView(R.id.rv_screen)
    RecyclerView rvScreen;
    @BindView(R.id.iv_srcreen)
    ImageView ivSrcreen;
    @BindView(R.id.top_srcreen_layout)
    RelativeLayout topSrcreenLayout;

    /**
     * Chosen by createAdapter from itemType; stays null for any type other than 15, 47, 31 and 63,
     * and initParams then skips list setup.
     */
    private BaseQuickAdapter adapter;
    /**
     * Cleared by searches and refilled by showDetailErrorItems; initParams passes its emptiness to
     * setupPtr.
     */
    private ArrayList<Information2> dataList;

    /**
     * Replaced in place by appendDetailErrorItems, which notifies headerAdapter only when that
     * field is non-null.
     */
    private ArrayList<Information2> topicList;
    EyesWindTopicHeaderAdapter headerAdapter;

    private int itemType;
    /**
     * Set alongside the adapter in createAdapter (15 gives 2, 47 gives 3, 31 gives 1, 63 gives 0)
     * and sent as the first value of the sticky RangePair on refresh.
     */
    private int adapterType;

    private final String currentDataKey = "current_data";
    /**
     * Set through setScrollListener; ScrollListener shows it once the first attached row is at
     * position 10 or beyond and hides it otherwise.
     */
    private InformationPagerAdapter.ImageVisibilityToggle scrollListener3;
    private RecyclerView recyclerView3;
    DynamicInformationScreenAdapter screenAdapter;
    /**
     * True until the first onRefreshData; while true, searchIfNotInitial only stores the keyword.
     */
    private boolean initialLoad = true;
    /**
     * Sent with every toggleDetail and getDetailCount call; empty until a search sets it.
     */
    private String keyword = "";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;

    /**
     * newPresenter supplies a RiskEyeNewsPresenter bound to this view; the rest of the class casts
     * presenter to HolderDetailView.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * Only the type goes into the arguments; the adapter, click targets and paging rule are all
     * derived from it in initParams.
     */
    public static EyesWindTopicInformationFragment newInstance(int type) {

        EyesWindTopicInformationFragment f = new EyesWindTopicInformationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FLAG_ITEM_TYPE, type);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Dispatches by result type after the base handling: NamedCode and FlaggedText reach the
     * adapter only when it implements StateSynchronousAdapter, a TypeCodeResult starts a
     * pull-to-refresh, and a TitledCode goes to onFollowChanged. The branches are exclusive, so
     * each result is handled by at most one of them.
     */
    @Override
    public void recieveEventBus(ResultBase result) {
        super.recieveEventBus(result);
        if (result instanceof NamedCode) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onStateChanged(((NamedCode) result));
            }
        } else if (result instanceof FlaggedText) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onRefreshEvent(((FlaggedText) result));
            }
        } else if (result instanceof TypeCodeResult) {
            mItemPTR.autoRefresh(true);
        } else if (result instanceof TitledCode) {
            ((StateSynchronousAdapter) adapter).onFollowChanged(((TitledCode) result));
        }
    }

    /**
     * Ends whichever loading state is active: an empty list switches to the empty view, an active
     * pull refresh is completed, and otherwise a pending load-more is ended with
     * loadMoreEnd(true). When the adapter is null the refresh check still runs.
     */
    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        hideLoading();
        if (adapter != null && adapter.getData().isEmpty()) {
            hideDetailError();
        } else if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else {
            if (adapter != null && adapter.isLoading()) {
                adapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * Replaces the whole page: the content view is shown, dataList mirrors the new items, and both
     * the load-more footer and the refresh header are released. The adapter receives the caller's
     * list itself, not dataList.
     */
    @Override
    public void showDetailErrorItems(List<Information2> items) {
        hideLoading();
        multiStateView.showContent();
        mEmptyFl.setVisibility(View.GONE);
        mItemListRv.setVisibility(View.VISIBLE);
        dataList.clear();
        dataList.addAll(items);
        adapter.setNewData(items);
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();

    }

    /**
     * The presenter and the adapter get the same fresh copy, so later changes to the caller's list
     * do not reach the adapter's data.
     */
    private void showList(List<Information2> items) {
        List<Information2> objects = copyList(items);
        mEmptyFl.setVisibility(View.GONE);
        mItemListRv.setVisibility(View.VISIBLE);
        ((HolderDetailContract.HolderDetailView) presenter).appendDetails(objects);
        adapter.setNewData(objects);
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();

    }

    /**
     * Shallow copy: a new list holding the same Information2 references, so edits to an item show
     * in both lists.
     */
    private List<Information2> copyList(List<Information2> items) {
        List<Information2> objects = new ArrayList<>();
        for (Information2 object : items) {
            objects.add(object);
        }
        return objects;
    }


    /**
     * Releases loading and the refresh header, then shows the multi-state empty view; showError
     * and showDetailErrorMessage come here when the list has no rows.
     */
    @Override
    public void hideDetailError() {
        hideLoading();
        mItemPTR.refreshComplete();
        multiStateView.showEmpty();


    }

    /**
     * Same state handling as showError but without calling the base showError; msg itself is not
     * displayed.
     */
    @Override
    public void showDetailErrorMessage(String msg) {

        hideLoading();

        if (adapter != null && adapter.getData().isEmpty()) {
            hideDetailError();
        } else if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else {
            if (adapter.isLoading()) {
                adapter.loadMoreEnd(true);
            }
        }
    }


    /**
     * Completes the current load-more first, then forwards loadEnd as the argument of loadMoreEnd.
     */
    @Override
    public void setDetailErrorVisible(boolean loadEnd) {
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(loadEnd);
    }

    /**
     * Only the pull refresh header is released; a load-more in progress is left as it is.
     */
    @Override
    public void onFinish() {

        mItemPTR.refreshComplete();

    }

    /**
     * A null list is ignored; otherwise topicList keeps its identity and only its contents change,
     * so any adapter holding this list sees the new rows after the notify.
     */
    @Override
    public void appendDetailErrorItems(List<Information2> items) {
        if (items != null) {
            topicList.clear();
            topicList.addAll(items);
            if (headerAdapter != null) {
                headerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setDetailErrorState(int position, boolean followerStatus) {

        Information2 item = (Information2) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // The event carries the item id with 21 when followerStatus is false and 22 when it is
        // true; e.g. false posts 21 and then sets the item's status to true before every row is
        // redrawn.
        org.greenrobot.eventbus.EventBus.getDefault().post(new TitledCode(item.getId(), !followerStatus ? 21 : 22));
        item.setFollowerStatus(!followerStatus);
        adapter.notifyDataSetChanged();
    }

    public HolderDetailContract.HolderDetailView newPresenter() {
        return new RiskEyeNewsPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's existing top padding and keeps its other
        // three paddings, so the bar's content sits below the status bar.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(), rlTittlebar.getPaddingRight(),
                rlTittlebar.getPaddingBottom());
    }

    @Override
    public void initParams(@NonNull Bundle args) {
        topSrcreenLayout.setVisibility(View.GONE);
        topicList = new ArrayList<>();
        dataList = new ArrayList<>();
        // The type is read from getArguments() with getInt, which yields 0 when the key is absent;
        // the args parameter is not consulted.
        itemType = getArguments().getInt(FLAG_ITEM_TYPE);
        adapter = createAdapter(itemType);
        // For a type createAdapter does not know, load-more, click, scroll and refresh setup are
        // all skipped.
        if (adapter != null) {
            adapter.setLoadMoreView(new CollectionLoadMoreView());
            adapter.setOnLoadMoreListener(new LoadMoreListener());
            // Wires the layout manager, divider, row clicks and the scroll listener that drives
            // the back-to-top toggle.
            setupRecyclerView(mItemListRv, new LinearLayoutManager(_mActivity), adapter, new DividerItemDecoration(BaseApplication.appContext), null, new ItemClickListener(), new ScrollListener());
            setupPtr(mItemPTR, dataList.isEmpty());
            if (!dataList.isEmpty()) {
                showList(dataList);
            }

        }

        if (itemType == 63) {
            topSrcreenLayout.setVisibility(View.GONE);
        } else if (itemType == 15) {
            topSrcreenLayout.setVisibility(View.GONE);
        } else if (itemType == 47) {
            topSrcreenLayout.setVisibility(View.GONE);
        } else if (itemType == 31) {
            topSrcreenLayout.setVisibility(View.GONE);
        }

        // setupListAdapter receives the adapter as a BaseAdapter, so every adapter createAdapter
        // builds must be one for this cast to succeed.
        setupListAdapter(mItemListRv, (BaseAdapter) adapter, R.id.fl_container);

        multiStateView.setRetryListener(view -> onRetryClick(view));
    }

    /**
     * Acts only when canRefreshHeader allows it, switching the multi-state view back to content
     * before starting autoRefresh.
     */
    private void onRetryClick(View v) {
        if (canRefreshHeader()) {
            multiStateView.showContent();
            mItemPTR.autoRefresh();
        }
    }

    /**
     * Maps the item type to an adapter and records adapterType as a side effect; any other type
     * returns null and leaves adapterType unchanged, which is 0 on a new fragment.
     */
    private BaseQuickAdapter<Information2, BaseViewHolder> createAdapter(int type) {
        BaseQuickAdapter<Information2, BaseViewHolder> baseQuickAdapter = null;
        if (type == 15) {
            adapterType = 2;
            baseQuickAdapter = new DynamicInformationAdapter(_mActivity, null, mItemListRv);
        } else if (type == 47) {
            adapterType = 3;
            baseQuickAdapter = new EyesWindTopicHeaderAdapter();
        } else if (type == 31) {
            adapterType = 1;
            baseQuickAdapter = new DynamicRiskAdapter();
        } else if (type == 63) {
            adapterType = 0;
            baseQuickAdapter = new EyesWindSearchAllAdapter();
        }
        return baseQuickAdapter;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Redraws all rows only when used is true; false does nothing.
     */
    public void refreshAdapter(boolean used) {
        if (used) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        mItemListRv.scrollToPosition(0);
    }

    public void setScrollListener(InformationPagerAdapter.ImageVisibilityToggle listener) {
        this.scrollListener3 = listener;
    }

    /**
     * Does nothing while the list has no rows; otherwise jumps to the first row before refreshing
     * so the pull header at the top is in view.
     */
    public void scrollTopAndRefresh() {
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            mItemListRv.scrollToPosition(0);
            mItemPTR.autoRefresh(true);
        }
    }



    /**
     * Skipped entirely without a presenter. The sticky RangePair is posted unless the type is 127
     * with an empty list; its second value is itemType OR 0x40100, e.g. type 15 (0xF) gives
     * 0x4010F. Clearing initialLoad lets later searchIfNotInitial calls query at once.
     */
    @Override
    public void onRefreshData() {
        if (null != presenter) {

            if ((null != adapter && null != adapter.getData() && !adapter.getData().isEmpty())||itemType!=127) {
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new RangePair(adapterType, itemType | 0x40100));
            }


            initialLoad = false;
            ((HolderDetailContract.HolderDetailView) presenter).toggleDetail(itemType, keyword);
            // stop the refresh indicator if no response arrives in time
            mItemPTR.removeCallbacks(stopRefreshTimeoutTask);
            // Removing first keeps a single timeout pending, measured from the latest refresh, so
            // repeated refreshes do not stack tasks.
            mItemPTR.postDelayed(stopRefreshTimeoutTask, 8000);
        }
    }

    /**
     * Checks mItemPTR for null because unbind clears that field and the task can still run
     * afterwards; a refresh that has already ended is left alone.
     */
    private void stopRefreshTimeout() {
        if (null != mItemPTR && mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        }
    }

    /**
     * Pull refresh is allowed only when the list cannot scroll further up, that is, when its first
     * row is at the top.
     */
    @Override
    public boolean canPullToRefresh() {
        return !mItemListRv.canScrollVertically(-1);
    }

    /**
     * True once the first visible row index is 10 or more, the same threshold ScrollListener uses;
     * the cast expects the LinearLayoutManager installed in initParams.
     */
    public boolean isPastThreshold() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mItemListRv.getLayoutManager();
        return null != layoutManager && layoutManager.findFirstVisibleItemPosition() >= 10;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_information_list;
    }


    class ItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information2 item = (Information2) adapter.getItem(position);
            // Scene type 0 rows act as section links. Their title must match one of the three
            // fixed strings exactly, which select tabs 1, 2 and 3; any other title does nothing.
            // This assumes getParentFragment() yields an EyesWindSearchFragment, or the cast throws.
            if (item.getSceneType() == 0) {
                EyesWindSearchFragment fragment = ((EyesWindSearchFragment) getParentFragment());
                if ("风险".equals(item.getTitle())) {
                    fragment.selectTab(1);
                } else if ("专题".equals(item.getTitle())) {
                    fragment.selectTab(2);
                } else if ("新闻".equals(item.getTitle())) {
                    fragment.selectTab(3);
                }
            } else {
                // For other scene types the detail screen follows itemType; for 63 it follows the
                // item's origin string, and an origin matching none of the three opens nothing.
                if (itemType == 15) {
                    getRootFragment().start(InfoDetailFragment.DetailFactoryHolder.newInstance(item.getSpecialId(), item.getId(), item.getType(), 0));
                } else if (itemType == 47) {
                    getRootFragment().start(SpecialDetailFragment.DetailIntentFactory.newInstance(item.getId()));
                } else if (itemType == 31) {
                    getRootFragment().start(DetailFragment.newInstance(item.getType(), item.getCid(), item.getId()));
                } else if (itemType == 63) {
                    if (item.getOrigin().equals("risk_risk")) {
                        getRootFragment().start(DetailFragment.newInstance(item.getType(), item.getCid(), item.getId()));
                    } else if (item.getOrigin().equals("risk_news")) {
                        getRootFragment().start(InfoDetailFragment.DetailFactoryHolder.newInstance(item.getSpecialId(), item.getId(), item.getType(), 0));
                    } else if (item.getOrigin().equals("risk_special")) {
                        getRootFragment().start(SpecialDetailFragment.DetailIntentFactory.newInstance(item.getId()));
                    }
                }


            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            Information2 item = (Information2) adapter.getItem(position);
            String CID = item.getCid();
            if (id == R.id.tv_company) {
                // Without a cid of its own, the item tries the first entry of getCompanyList and
                // then the first of getCompanies, so when both have entries the getCompanies one
                // wins. If no cid is found the tap does nothing.
                if (TextUtils.isEmpty(CID)) {
                    if (item.getCompanyList() != null && !item.getCompanyList().isEmpty()) {
                        CID = item.getCompanyList().get(0).getCid();
                    }
                    if (item.getCompanies() != null && !item.getCompanies().isEmpty()) {
                        CID = item.getCompanies().get(0).getCid();
                    }
                }

                if (!TextUtils.isEmpty(CID)) {
                    AnalyticsUtils.logEvent("action_stockDetail_enter", "source", "关联公司");
                    ((me.yokeyword.fragmentation.SupportFragment) getParentFragment()).start(FreeOptionStockSwitchFragment.newInstance(CID));
                }
            } else if (id == R.id.tv_follow) {
                // Following needs a login token: with one, the presenter receives the row
                // position, item id and current follow status; without one the login screen opens
                // instead.
                if (UserSettings.hasToken()) {
                    ((HolderDetailContract.HolderDetailView) presenter).showDetailState(position, item.getId(), item.isFollowerStatus());
                } else {
                    getRootFragment().start(LoginFragment.newInstance());
                }
            }
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Type 63 does not page, so its load-more requests are ignored here.
            if (itemType == 63) {
                return;
            }
            // The count returned by getDetailCount is kept; six seconds later, if the adapter is
            // still loading and getDetailTotal still equals that count, the footer is released.
            // E.g. a count of 20 with the total still 20 after six seconds ends the spinner.
            final long requestCount = ((HolderDetailContract.HolderDetailView) presenter).getDetailCount(itemType, keyword);
            mItemListRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && adapter.isLoading() && presenter != null && ((HolderDetailContract.HolderDetailView) presenter).getDetailTotal() == requestCount) {
                        adapter.loadMoreComplete();
                    }
                }
            }, 6000);
        }
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reads the adapter position of the first attached child; an empty list has no child
            // and returns early. Positions 10 and up show the toggle, lower ones hide it, and with
            // no toggle registered nothing happens.
            View view = recyclerView.getChildAt(0);
            if (view == null) return;
            final int position = recyclerView.getChildAdapterPosition(view);
            if (scrollListener3 != null) {
                if (position >= 10) {
                    scrollListener3.show();
                } else {
                    scrollListener3.hide();
                }
            }
        }
    }


    /**
     * Bound to the back button in EyesWindTopicInformationFragment_ViewBinding; leaves through
     * goBack.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        goBack();
    }

    /**
     * Queries at once with the new keyword, even before the first refresh; dataList is cleared but
     * the adapter keeps showing its rows until results arrive.
     */
    public void searchByKeyword(String keyword) {
        this.keyword = keyword;
        dataList.clear();
        ((HolderDetailContract.HolderDetailView) presenter).toggleDetail(itemType, keyword);
    }

    /**
     * Always stores the keyword but queries only after onRefreshData has run once; before that,
     * the first refresh sends the stored keyword.
     */
    public void searchIfNotInitial(String keyword) {

        this.keyword = keyword;
        if (!initialLoad) {
            dataList.clear();
            ((HolderDetailContract.HolderDetailView) presenter).toggleDetail(itemType, keyword);
        }
    }
}
