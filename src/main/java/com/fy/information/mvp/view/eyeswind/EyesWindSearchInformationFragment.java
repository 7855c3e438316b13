/*
 * Shows the search results of one category in a pull-to-refresh list, and handles taps, follow
 * toggles and bus events for those rows. The category number given to newInstance chooses the
 * adapter in initParams and the detail screen that a tap opens. A refresh or a search sends the
 * category and the keyword to the presenter. The HolderDetailErrorView methods here then fill the
 * adapter or switch the state view to empty. Delayed fallbacks also stop the refresh and load-more
 * spinners, so a request that never answers does not leave them running.
 */
package com.fy.information.mvp.view.eyeswind;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;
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
import com.fy.information.mvp.view.MainFragment;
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
import com.fy.information.utils.AdapterStateHelper;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends FavoriteLikeFragmentView. The superclass chain supplies presenter, multiStateView,
 * _mActivity and the setup helpers used below.
 */
public class EyesWindSearchInformationFragment extends FavoriteLikeFragmentView implements HolderDetailContract.HolderDetailErrorView {


    /**
     * Argument key under which newInstance stores the category and initParams reads it back.
     */
    private static final String ITEM_TYPE_KEY = "flag_item_type";
    /**
     * item列表
     */
    @BindView(R.id.rv_item_list)
    RecyclerView mItemListRv;
    /**
     * PTR刷新组件
     */
    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mItemPTR;
    @BindView(R.id.rv_screen)
    RecyclerView rvScreen;
    @BindView(R.id.iv_srcreen)
    ImageView ivSrcreen;
    @BindView(R.id.top_srcreen_layout)
    RelativeLayout topSrcreenLayout;


    private RecyclerView recyclerView;
    /**
     * recyclerView 适配器
     */
    private BaseQuickAdapter adapter;
    EyesWindTopicHeaderAdapter topicHeaderAdapter;
    DynamicInformationScreenAdapter screenAdapter;
    /**
     * Set from outside. It is told to show once the first visible row reaches position 10 or more,
     * and to hide otherwise.
     */
    private InformationPagerAdapter.ImageVisibilityToggle scrollCallback;
    /**
     * Category number taken from the arguments. Only 15, 31, 47 and 63 get an adapter; any other
     * value leaves adapter null.
     */
    private int itemType;
    /**
     * Filled by appendDetailErrorItems. The list object is kept and refilled in place, so anything
     * holding a reference to it sees the new rows.
     */
    private ArrayList<Information2> headerItems;
    /**
     * Entries last shown by showDetailErrorItems; search and searchIfLoaded empty it before a new
     * request.
     */
    private ArrayList<Information2> items;
    /**
     * Set to 0, 1, 2 or 3 by createAdapter and sent as the first value of the RangePair on
     * refresh. It stays 0 for an unknown category.
     */
    private int adapterType;
    private final String currentDataKey = "current_data";
    /**
     * Cleared by the first onRefreshData. Until then, searchIfLoaded only stores the keyword.
     */
    private boolean firstLoad = true;
    /**
     * Empty until search or searchIfLoaded sets it. While it is empty, a refresh ends at once
     * without a request.
     */
    private String keyword = "";
    /**
     * One shared instance, so that removeCallbacks in onRefreshData can cancel the timer it posted
     * earlier.
     */
    private final Runnable refreshTimeout = () -> onRefreshTimeout();

    public EyesWindSearchInformationFragment() {
    }


    @Override
    public BaseContract.BaseView createPresenter() {
        // The presenter is always a RiskEyeNewsPresenter. Many calls below cast presenter to
        // HolderDetailContract.HolderDetailView, so it must stay that type.
        return newPresenter();
    }

    /**
     * The category goes into the arguments because initParams reads it with getArguments(). An
     * instance made with the empty constructor has no arguments to read.
     */
    public static EyesWindSearchInformationFragment newInstance(int itemType) {
        EyesWindSearchInformationFragment fragment = new EyesWindSearchInformationFragment();
        Bundle args = new Bundle();
        args.putInt(ITEM_TYPE_KEY, itemType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void recieveEventBus(ResultBase baseEvent) {
        super.recieveEventBus(baseEvent);
        if (baseEvent instanceof NamedCode) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onStateChanged((NamedCode) baseEvent);
            }
        } else if (baseEvent instanceof FlaggedText) {
            if (adapter instanceof StateSynchronousAdapter)
                ((StateSynchronousAdapter) adapter).onRefreshEvent((FlaggedText) baseEvent);
        } else if (baseEvent instanceof TypeCodeResult) {
            mItemPTR.autoRefresh(true);
        } else if (baseEvent instanceof TitledCode) {
            ((StateSynchronousAdapter) adapter).onFollowChanged((TitledCode) baseEvent);
        }

    }


    @Override
    public void showDetailErrorItems(List<Information2> items) {
        dismissDialogs();
        multiStateView.showContent();
        mItemListRv.setVisibility(View.VISIBLE);
        this.items.clear();
        this.items.addAll(items);
        adapter.setNewData(items);
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();

    }

    /**
     * Hands a new list to both the presenter and the adapter, so later changes to details do not
     * reach the list that is shown.
     */
    private void updateList(List<Information2> details) {
        List<Information2> newDetails = copyList(details);
        multiStateView.showContent();
        mItemListRv.setVisibility(View.VISIBLE);
        ((HolderDetailContract.HolderDetailView) presenter).appendDetails(newDetails);
        adapter.setNewData(newDetails);
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();
    }

    /**
     * Copies only references: the new list holds the same Information2 objects.
     */
    private List<Information2> copyList(List<Information2> details) {
        List<Information2> result = new ArrayList<>();
        for (Information2 detail : details) {
            result.add(detail);
        }
        return result;
    }


    @Override
    public void hideDetailError() {
        dismissDialogs();
        mItemPTR.refreshComplete();
        multiStateView.showEmpty();
        mItemListRv.setVisibility(View.GONE);
    }

    @Override
    public void showDetailErrorMessage(String message) {
        dismissDialogs();
        if (adapter != null && adapter.getData().isEmpty()) {
            hideDetailError();
            return;
        }
        if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else if (adapter.isLoading()) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showError(@Nullable Throwable error) {
        // Same handling as showDetailErrorMessage, but it also checks adapter for null before
        // asking whether it is loading.
        super.showError(error);
        dismissDialogs();
        if (adapter != null && adapter.getData().isEmpty()) {
            hideDetailError();
            return;
        }
        if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setDetailErrorVisible(boolean boo) {
        // Completes the current page, then marks the end. boo is passed on as BaseQuickAdapter's
        // flag for hiding the end footer.
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(boo);
    }

    @Override
    public void onFinish() {
        mItemPTR.refreshComplete();
    }

    @Override
    public void appendDetailErrorItems(List<Information2> newItems) {
        // A null list leaves the header rows unchanged, while an empty list clears them.
        if (newItems != null) {
            headerItems.clear();
            headerItems.addAll(newItems);
            if (topicHeaderAdapter != null) {
                topicHeaderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setDetailErrorState(int position, boolean isFollow) {
        // Posts a TitledCode with 22 when isFollow is true and 21 otherwise, then stores the
        // opposite of isFollow on the adapter's item at position.
        Information2 item = (Information2) adapter.getItem(position);
        // getItem returns null for a position outside the current data. In that case no event is
        // posted and no state changes.
        if (item == null) {
            return;
        }
        EventBus.getDefault().post(new TitledCode(item.getId(), isFollow ? 22 : 21));
        item.setFollowerStatus(!isFollow);
        adapter.notifyDataSetChanged();
    }

    public HolderDetailContract.HolderDetailView newPresenter() {
        return new RiskEyeNewsPresenter(this);
    }

    @Override
    public void initParams(@NonNull Bundle savedInstanceState) {
        // Hidden first, so every category starts with the screening bar hidden.
        topSrcreenLayout.setVisibility(View.GONE);
        headerItems = new ArrayList<>();
        items = new ArrayList<>();
        itemType = getArguments().getInt(ITEM_TYPE_KEY);
        // Must run after mItemListRv is bound, since the category 15 adapter is built with it.
        adapter = createAdapter(itemType);
        // With an unknown category, no list, load-more or retry handling is set up at all.
        if (adapter != null) {
            adapter.setLoadMoreView(new CollectionLoadMoreView());
            adapter.setOnLoadMoreListener(new EyesWindSearchInformationFragment.LoadMoreListener());
            setupRecyclerView(mItemListRv, new LinearLayoutManager(_mActivity), adapter, new DividerItemDecoration(BaseApplication.appContext),
                    null, new SearchItemClickListener(), new ScrollListener());
            setupPtr(mItemPTR, items.isEmpty());
            setupListAdapter(mItemListRv, (BaseAdapter) adapter, R.id.fl_eye_container);
            // A retry from the state view goes through onRefreshClick, so loading restarts only
            // when canRefreshHeader allows it.
            multiStateView.setRetryListener((AdapterStateHelper.RetryListener) view -> {
                EyesWindSearchInformationFragment.this.onRefreshClick(view);
            });
            if (!items.isEmpty()) {
                updateList(items);
            }
        }


        // Each branch hides the bar again. Any other category keeps the state set at the start of
        // this method.
        if (itemType == 63) {
            topSrcreenLayout.setVisibility(View.GONE);
        } else if (itemType == 15) {
            topSrcreenLayout.setVisibility(View.GONE);
        } else if (itemType == 47) {
            topSrcreenLayout.setVisibility(View.GONE);
        } else if (itemType == 31) {
            topSrcreenLayout.setVisibility(View.GONE);
        }

    }

    private void onRefreshClick(View view) {
        if (canRefreshHeader()) {
            multiStateView.showContent();
            mItemPTR.autoRefresh();
        }
    }


    /**
     * Maps category to adapter and adapterType: 15 gives 2, 31 gives 1, 47 gives 3 and 63 gives 0.
     * Any other value returns null and leaves adapterType untouched.
     */
    private BaseQuickAdapter<Information2, BaseViewHolder> createAdapter(int dataType) {
        StateSynchronousAdapter<Information2, BaseViewHolder> adapter = null;
        switch (dataType) {
            case 15:
                adapterType = 2;
                adapter = new DynamicInformationAdapter(_mActivity, null, mItemListRv);
                break;
            case 47:
                adapterType = 3;
                adapter = new EyesWindTopicHeaderAdapter();
                break;
            case 31:
                adapterType = 1;
                adapter = new DynamicRiskAdapter();
                break;
            case 63:
                adapterType = 0;
                adapter = new EyesWindSearchAllAdapter();
                break;
        }
        return adapter;
    }

    public int getItemType() {
        return itemType;
    }


    /**
     * Redraws only when certain is true. adapter is not checked for null, so call this after
     * initParams has built one.
     */
    public void notifyAdapter(boolean certain) {
        if (certain) {
            adapter.notifyDataSetChanged();
        }
    }


    public void scrollToTop() {
        mItemListRv.scrollToPosition(0);
    }

    public void setScrollCallback(InformationPagerAdapter.ImageVisibilityToggle scrollCallback) {
        this.scrollCallback = scrollCallback;
    }

    public void refreshAtTop() {
        // Does nothing until the list has rows. Otherwise it jumps to the top before refreshing,
        // so the pull header can show.
        if (adapter == null || adapter.getData() == null || adapter.getData().isEmpty()) {
            return;
        }
        mItemListRv.scrollToPosition(0);
        mItemPTR.autoRefresh(true);
    }

    @Override
    public void onRefreshData() {
        // Without a presenter nothing happens, and a running refresh is not completed here.
        if (presenter != null) {
            // For any category other than 127 the RangePair is always posted; for 127, only once
            // the list has rows. The second value ORs the category into 0x40100, so category 15
            // gives 0x4010F and category 63 gives 0x4013F.
            if ((adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) || itemType != 127) {
                RangePair rangePair = new RangePair(adapterType, 0x40100 | itemType);
                EventBus.getDefault().postSticky(rangePair);
            }
            firstLoad = false;
            // With no keyword, no request is made. Otherwise a fallback runs after 8000 ms, and
            // a new refresh replaces any pending one.
            if (keyword.equals("")) {
                mItemPTR.refreshComplete();
            } else {
                ((HolderDetailContract.HolderDetailView) presenter).toggleDetail(itemType, keyword);
                mItemPTR.removeCallbacks(refreshTimeout);
                // Example: a second refresh 5000 ms after the first moves the fallback to 13000 ms
                // after the first.
                mItemPTR.postDelayed(refreshTimeout, 8000);
            }
        }
    }

    private void onRefreshTimeout() {
        // mItemPTR is null once the view binding is cleared, and this delayed call can outlive the
        // binding.
        if (mItemPTR != null && mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        }
    }

    @Override
    public boolean canPullToRefresh() {
        // True only when the list cannot scroll further up, that is, its top is fully shown.
        return !mItemListRv.canScrollVertically(-1);
    }


    /**
     * Uses the same threshold of 10 as ScrollListener. Returns false while no layout manager is
     * set.
     */
    public boolean isScrolledDeep() {
        LinearLayoutManager manager = (LinearLayoutManager) mItemListRv.getLayoutManager();
        return manager != null && manager.findFirstVisibleItemPosition() >= 10;
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // getChildAt(0) is the first laid-out child. An empty list has none, and then the
            // callback is left alone.
            View firstVisibleView = recyclerView.getChildAt(0);
            if (firstVisibleView != null) {
                int firstVisiblePosition = recyclerView.getChildAdapterPosition(firstVisibleView);
                if (scrollCallback != null) {
                    if (firstVisiblePosition >= 10) {
                        scrollCallback.show();
                    } else {
                        scrollCallback.hide();
                    }
                }
            }
        }

    }

    /**
     * Opens detail screens through the grandparent MainFragment with request code 0x301 (769). The
     * fragment must sit two levels below a MainFragment, or the cast throws.
     */
    class DetailClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information2 item = (Information2) adapter.getItem(position);
            // Rows with scene type 0 open nothing here.
            if (item.getSceneType() == 0) return;
            if (itemType == 15) {
                ((MainFragment) getParentFragment().getParentFragment()).startForResult(InfoDetailFragment.Companion.newInstance(
                        item.getSpecialId(), item.getId(), item.getType(), 0
                ), 0x301);
            } else if (itemType == 47) {
                ((MainFragment) getParentFragment().getParentFragment()).startForResult(SpecialDetailFragment.Companion.newInstance(item.getId()), 0x301);
            } else if (itemType == 31) {
                ((MainFragment) getParentFragment().getParentFragment()).startForResult(DetailFragment.newInstance(item.getType(),
                        item.getCid(), item.getId()), 0x301);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            Information2 item = (Information2) adapter.getItem(position);
            // A follow tap passes the current status to the presenter. Unlike
            // SearchItemClickListener, this listener makes no login check.
            if (id == R.id.tv_follow) {
                ((HolderDetailContract.HolderDetailView) presenter)
                        .showDetailState(position, item.getId(), item.isFollowerStatus());

            }
        }

    }

    class SearchItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information2 item = (Information2) adapter.getItem(position);
            // Scene type 0 rows act as section headers. A title matching one of the three fixed
            // strings selects tab 1, 2 or 3 of the parent EyesWindSearchFragment; other titles do
            // nothing.
            if (item.getSceneType() == 0) {
                EyesWindSearchFragment eyesWindSearchFragment= (EyesWindSearchFragment) getParentFragment();
                if ("风险".equals(item.getTitle())) {
                    eyesWindSearchFragment.selectTab(1);
                } else if ("专题".equals(item.getTitle())) {
                    eyesWindSearchFragment.selectTab(2);
                } else if ("新闻".equals(item.getTitle())) {
                    eyesWindSearchFragment.selectTab(3);
                }
                return;
            }

            // Other rows open the detail screen for their category. Category 63 mixes kinds, so
            // there the row's origin picks the screen.
            if (itemType == 15) {
                getRootFragment().start(InfoDetailFragment.Companion
                        .newInstance(item.getSpecialId(), item.getId(), item.getType(), 0));
            } else if (itemType == 47) {
                getRootFragment().start(SpecialDetailFragment.Companion.newInstance(item.getId()));
            } else if (itemType == 31) {
                getRootFragment().start(DetailFragment.newInstance(item.getType(), item.getCid(), item.getId()));
            } else if (itemType == 63) {
                // getOrigin() is called directly on the row, so rows in category 63 need a
                // non-null origin.
                if (item.getOrigin().equals("risk_risk")) {
                    getRootFragment().start(DetailFragment.newInstance(item.getType(),
                            item.getCid(), item.getId()));
                } else if (item.getOrigin().equals("risk_news")) {
                    getRootFragment().start(InfoDetailFragment.Companion
                            .newInstance(item.getSpecialId(), item.getId(), item.getType(), 0));
                } else if (item.getOrigin().equals("risk_special")) {
                    getRootFragment().start(SpecialDetailFragment.Companion.newInstance(item.getId()));
                }
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            Information2 item = (Information2) adapter.getItem(position);
            String cId = item.getCid();
            if (id == R.id.tv_company) {
                // When the row has no cid, the first entry of companyList is used. The first entry
                // of companies overrides it when both lists have entries.
                if (TextUtils.isEmpty(cId)) {
                    List<InformationBean.Company> companies;
                    if (item.getCompanyList() != null && !item.getCompanyList().isEmpty()) {
                        companies = item.getCompanyList();
                        cId = companies.get(0).getCid();
                    }
                    if (item.getCompanies() != null && !item.getCompanies().isEmpty()) {
                        companies = item.getCompanies();
                        cId = companies.get(0).getCid();
                    }
                }
                // If no source yields a cid, the tap does nothing.
                if (!TextUtils.isEmpty(cId)) {
                    AnalyticsUtils.onEvent("action_stockDetail_enter", "source", "关联公司");
                    ((me.yokeyword.fragmentation.SupportFragment) getParentFragment()).start(FreeOptionStockSwitchFragment.newInstance(cId));

                }

            } else if (id == R.id.tv_follow) {
                // Only signed-in users can follow; everyone else is sent to the login screen.
                if (UserSettings.hasToken()) {
                    ((HolderDetailContract.HolderDetailView) presenter)
                            .showDetailState(position, item.getId(), item.isFollowerStatus());
                } else {
                    getRootFragment().start(LoginFragment.newInstance());
                }

            }
        }
    }

    /**
     * Always asks the presenter, even before the first refresh. items is emptied so stale rows are
     * not kept.
     */
    public void search(String key) {
        keyword = key;
        items.clear();
        ((HolderDetailContract.HolderDetailView) presenter).toggleDetail(itemType, key);

    }
    /**
     * Before the first refresh only the keyword is stored, so the first onRefreshData searches
     * with it.
     */
    public void searchIfLoaded(String key) {
        keyword = key;
        if (!firstLoad) {
            items.clear();
            ((HolderDetailContract.HolderDetailView) presenter).toggleDetail(itemType, key);
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            // Category 63 has a single page, so load-more ends at once with the footer hidden.
            if (itemType == 63) {
                adapter.loadMoreEnd(true);
                return;
            }
            // Requests the next page and keeps the count it returns, for comparison after the
            // delay.
            long detailCount = ((HolderDetailContract.HolderDetailView) presenter)
                    .getDetailCount(itemType, keyword);
            // stop the loading indicator if no new page arrived in time
            mItemListRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 6000 ms, the page is completed only if the adapter is still loading
                    // and the total still equals the captured count. Example: captured 20, total
                    // 20, and loading stops. If the total has changed, for example to 40, nothing
                    // is done here.
                    if (adapter == null || !adapter.isLoading()) return;
                    if (presenter == null) return;
                    long totalCount = ((HolderDetailContract.HolderDetailView) presenter).getDetailTotal();
                    if (totalCount == detailCount) {
                        adapter.loadMoreComplete();
                    }
                }
            }, 6000);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eyeswind_information_list;
    }


}
