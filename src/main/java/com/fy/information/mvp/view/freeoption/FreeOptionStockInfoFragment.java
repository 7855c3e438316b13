/*
 * Shows one list of items for a single stock id (cid), under a header with the stock name, code
 * and a flag-driven badge, and routes item and overview taps to other screens. loadData reads the
 * fragment arguments, and itemType picks the list: type 143 gets an overview adapter fed by
 * StockInfoLoader, and any other type gets an adapter from createAdapter with load-more,
 * item-click and scroll handlers. InformationListPresenter fetches the data and answers through
 * the EventErrorView callbacks, each of which fills one specific adapter and ends the
 * pull-refresh. The shared flags pendingReload and loadingIdle defer a reload until onResumePage.
 * Event-bus NamedCode events keep the collect and like state of items in step across lists.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.EventContract;
import com.fy.information.mvp.presenter2.InformationListPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.F10OverviewAdapter;
import com.fy.information.mvp.view.adapter.MineCollectionAdapter2;
import com.fy.information.mvp.view.adapter.SearchAnnouncementAdapter;
import com.fy.information.mvp.view.adapter.SearchNewsAdapter;
import com.fy.information.mvp.view.adapter.SearchPolicyAdapter;
import com.fy.information.mvp.view.adapter.SearchQAAdapter;
import com.fy.information.mvp.view.adapter.SearchResearchAdapter;
import com.fy.information.mvp.view.adapter.SearchRiskAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.listener.ViewListener;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.information.InformationLableListFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AdapterStateHelper;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.FragmentUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;
import com.fy.information.widgets.StockInfoLoader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 个股详情-股票/信息流
 */
public class FreeOptionStockInfoFragment extends FavoriteLikeFragmentView implements EventContract.EventErrorView {

    /**
     * Argument key for the list type; both newInstance overloads write it and loadData reads it
     * back into itemType.
     */
    private static final String FLAG_ITEM_TYPE_KEY = "flag_item_type";
    @BindView(R.id.iv_search_stock)
    ImageView ivSearchStock;
    @BindView(R.id.iv_left_arrow)
    ImageView ivLeftArrow;
    @BindView(R.id.tv_stock_name)
    TextView tvStockName;
    @BindView(R.id.tv_stock_code)
    TextView tvStockCode;
    @BindView(R.id.tv_stock_type_kechuang)
    TextView tvStockTypeKechuang;
    @BindView(R.id.rv_item_list)
    RecyclerView mInfoListRv;
    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mItemPTR;
    /**
     * Posted eight seconds after each refresh request in onRefreshData, so the pull-refresh header
     * closes even if no result callback arrives; keeping one instance lets removeCallbacks cancel
     * the previous posting.
     */
    private final Runnable stopRefreshTask = this::stopRefreshIfLoading;
    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;

    /**
     * Chooses both the adapter and the request sent to the presenter: 143 selects the overview
     * list, 63, 127 and 111 get their own adapters, and other values go through
     * createTypedAdapter.
     */
    private int itemType;

    /**
     * A reload runs in onResumePage only while pendingReload is true and loadingIdle is false;
     * onResumePage and onDestroy both reset the pair to false and true.
     */
    private boolean pendingReload = false;
    private boolean loadingIdle = true;

    /**
     * Holds the same object as whichever of qaAdapter, riskAdapter, collectionAdapter or
     * typedInfoAdapter was created; load-more, showError and setEventErrorVisible work through it,
     * and it stays null on the type 143 path.
     */
    private BaseQuickAdapter infoAdapter;
    private SearchQAAdapter qaAdapter;
    private SearchRiskAdapter riskAdapter;
    private MineCollectionAdapter2 collectionAdapter;
    /**
     * Assigned only when createAdapter falls through to createTypedAdapter, so it is null for
     * types 63, 111, 127 and 143.
     */
    private BaseQuickAdapter<Information, BaseViewHolder> typedInfoAdapter;

    private String stockName, stockCode, cid;
    private boolean isKeChuang;
    /**
     * Created only on the type 143 path in loadData; showEventErrorOverview and onFragmentResult
     * skip their work while it is null.
     */
    private F10OverviewAdapter stockListAdapter;
    private StockInfoLoader stockInfoLoader;
    /**
     * Receives onShow and onDismiss from ScrollHandler; it may stay null, in which case scrolling
     * reports nothing.
     */
    private ViewListener scrollListener4;

    @Override
    public BaseContract.BaseView createPresenter() {
        return createEventPresenter();
    }

    public EventContract.EventView createEventPresenter() {
        return new InformationListPresenter(this);
    }

    /**
     * For the collection list (type 111), code 8 removes the item whose id is the event label,
     * code 7 defers a reload, and codes 16 and 9 update item state. For other lists, any NamedCode
     * goes to the adapter if it is a StateSynchronousAdapter. FlaggedText events always go to that
     * adapter's onRefreshEvent.
     */
    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);
        if (event instanceof NamedCode) {
            if (itemType == 111) {
                if (event.code == 8) {
                    String itemId = ((NamedCode) event).label;
                    // indexOfId gives -1 when the id is absent, and the size check stops a stale
                    // index from being removed. The adapter position adds the header count: data
                    // index 2 with one header notifies position 3.
                    int pos = collectionAdapter.indexOfId(itemId);
                    List<Information> data = collectionAdapter.getData();
                    if (pos != -1 && data.size() > pos) {
                        data.remove(pos);
                        collectionAdapter.notifyItemRemoved(pos + collectionAdapter.getHeaderLayoutCount());
                    }
                } else if (event.code == 7) {
                    // The collection list is not refreshed at once; the reload waits for the next
                    // onResumePage.
                    pendingReload = true;
                    loadingIdle = false;
                } else if ((event.code == 16) || (event.code == 9)) {
                    collectionAdapter.onStateChanged((NamedCode) event);
                }
            } else {
                // 普通列表
                if (infoAdapter instanceof StateSynchronousAdapter) {
                    ((StateSynchronousAdapter) infoAdapter).onStateChanged((NamedCode) event);
                }
            }
        } else if (event instanceof FlaggedText) {
            if (infoAdapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) infoAdapter).onRefreshEvent((FlaggedText) event);
            }
        }
    }

    @Override
    protected void initViews() {
        // 下移padding界面
        statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        // Adds the status bar height to the existing top padding so the header sits below the
        // status bar; each call adds the height again.
        flHeaderContainer.setPadding(flHeaderContainer.getPaddingLeft(),
                flHeaderContainer.getPaddingTop() + statusBarHeight,
                flHeaderContainer.getPaddingRight(), flHeaderContainer.getPaddingBottom());
    }

    /**
     * Without the stock extras, loadData sets both header texts from null strings and hides the
     * badge, because is_KeChuang then reads its default of false.
     */
    public static final FreeOptionStockInfoFragment newInstance(String cid, int itemType) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putInt(FLAG_ITEM_TYPE_KEY, itemType);
        FreeOptionStockInfoFragment fragment = new FreeOptionStockInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These key strings must match the ones loadData reads, including the differing case of
     * "stockName" and "stockcode".
     */
    public static final FreeOptionStockInfoFragment newInstance(String cid, int itemType, String stockname,
            String stockCode, boolean isKeChuang) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("stockName", stockname);
        bundle.putString("stockcode", stockCode);
        bundle.putInt(FLAG_ITEM_TYPE_KEY, itemType);
        bundle.putBoolean("is_KeChuang", isKeChuang);
        FreeOptionStockInfoFragment fragment = new FreeOptionStockInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initParams(@NonNull Bundle arguments) {

    }

    /**
     * Argument parsing happens here rather than in the empty initParams, so the header texts and
     * badge are set from the arguments before either list is built.
     */
    @Override
    public void loadData() {
        super.loadData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            itemType = arguments.getInt(FLAG_ITEM_TYPE_KEY);
            cid = arguments.getString("cid");
            stockName = arguments.getString("stockName");
            stockCode = arguments.getString("stockcode");
            isKeChuang = arguments.getBoolean("is_KeChuang", false);
            tvStockName.setText(stockName);
            tvStockCode.setText(stockCode);
            if (isKeChuang) {
                tvStockTypeKechuang.setVisibility(View.VISIBLE);
            } else {
                tvStockTypeKechuang.setVisibility(View.GONE);
            }
        }

        // Pull-to-refresh is turned on only when cid is non-empty; onRefreshData also shows the
        // empty state when cid is empty.
        setupPtr(mItemPTR, !TextUtils.isEmpty(cid));
        if (itemType != 143) {
            // The load-more view and listener are attached to the same adapter that result
            // callbacks and showError consult through infoAdapter.
            infoAdapter = createAdapter(itemType);
            infoAdapter.setLoadMoreView(new CollectionLoadMoreView());
            infoAdapter.setOnLoadMoreListener(new LoadMoreHandler());
            setupRecyclerView(mInfoListRv, new LinearLayoutManager(context), infoAdapter,
                    new DividerItemDecoration(BaseApplication.appContext), null, new ItemClickHandler(),
                    new ScrollHandler());
            setupListAdapter(mInfoListRv, infoAdapter, R.id.fl_container);
        } else {
            // On the overview path, StockInfoLoader gets the adapter and the badge flag, and
            // updateStock then passes it the stock fields, so setStockInfo runs before the adapter
            // is attached.
            stockListAdapter = new F10OverviewAdapter(context, new OverviewHandler());
            stockInfoLoader = new StockInfoLoader(this, stockListAdapter, isKeChuang);
            // Passes false for clearList, so this also marks a pending
            // reload: pendingReload is true and loadingIdle is false.
            updateStock(cid, stockName, stockCode, isKeChuang, false);
            mInfoListRv.setAdapter(stockListAdapter);
            // stockInfoLoader fills the argument slot that the other branch gives a divider
            // decoration, and no item-click handler is passed, so overview taps go only through
            // OverviewHandler.
            setupRecyclerView(mInfoListRv, new LinearLayoutManager(context), stockListAdapter, stockInfoLoader,
                    null, null, new ScrollHandler());
        }

        // 不显示搜索按钮
        ivSearchStock.setVisibility(View.GONE);

        // multiStateView can be null here, so the retry hookup is guarded.
        if (multiStateView != null) {
            multiStateView.setRetryListener((AdapterStateHelper.RetryListener) this::onRetryClicked);
        }
    }

    /**
     * Retry only shows the content state and starts an automatic refresh when canRefreshHeader
     * allows it; otherwise the tap does nothing.
     */
    private void onRetryClicked(View v) {
        if (canRefreshHeader()) {
            multiStateView.showContent();
            mItemPTR.autoRefresh();
        }
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Each created adapter is also kept in its own typed field, so the result callbacks below can
     * fill the right list by type.
     */
    private BaseQuickAdapter createAdapter(int flagCode) {
        if (flagCode == 63) {
            qaAdapter = new SearchQAAdapter();
            return qaAdapter;
        } else if (flagCode == 127) {
            riskAdapter = new SearchRiskAdapter();
            return riskAdapter;
        } else if (flagCode == 111) {
            collectionAdapter = new MineCollectionAdapter2(null, null);
            // Tag taps start the label list from the grandparent fragment, so this adapter
            // requires two parent levels with a SupportFragment at the top.
            collectionAdapter.setTagClickListener(new SearchNewsAdapter.OnItemTagClickListener() {
                @Override
                public void onItemTagClick(int id) {
                    ((me.yokeyword.fragmentation.SupportFragment) getParentFragment().getParentFragment()).start(InformationLableListFragment.newInstance(
                            15, id));
                }
            });
            return collectionAdapter;
        } else {
            typedInfoAdapter = createTypedAdapter(flagCode);
            return typedInfoAdapter;
        }
    }

    @Override
    public void onFinish() {
        mItemPTR.refreshComplete();
    }

    /**
     * The flag pair is set by updateStock without clearList, and by a code 7 event in the
     * collection list.
     */
    @Override
    public void onResumePage() {
        super.onResumePage();
        // A reload runs only when both flags are set. updateStock without clearList sets both. A
        // code 7 event in the collection list also sets both.
        if (pendingReload && !loadingIdle) {
            // 重新加载数据
            pendingReload = false;
            loadingIdle = true;
            // Jumps to the first row before the automatic refresh so the refresh header can show
            // at the top of the list.
            mInfoListRv.scrollToPosition(0);
            mItemPTR.autoRefresh(true);
        }
    }

    /**
     * Result callback for the risk list: it replaces riskAdapter's data, and when noMore is true
     * it marks load-more complete on that adapter. It then ends the pull-refresh.
     */
    @Override
    public void setEventErrorInformation(List<Information> result, boolean noMore) {
        dismissDialogs();
        multiStateView.showContent();
        mInfoListRv.setVisibility(View.VISIBLE);
        if (riskAdapter != null) {
            riskAdapter.setNewData(result);
        }
        if (noMore) {
            riskAdapter.loadMoreComplete();
        }
        mItemPTR.refreshComplete();
    }

    /**
     * Like setEventErrorState and hideEventErrorInformation, it replaces typedInfoAdapter's list
     * with result through setNewData instead of adding to it, and then completes load-more through
     * infoAdapter when noMore is true.
     */
    @Override
    public void appendEventErrorInformation(List<Information> result, boolean noMore) {
        dismissDialogs();
        multiStateView.showContent();
        mInfoListRv.setVisibility(View.VISIBLE);
        if (typedInfoAdapter != null) {
            typedInfoAdapter.setNewData(result);
        }
        if (noMore) {
            infoAdapter.loadMoreComplete();
        }
        mItemPTR.refreshComplete();
    }

    @Override
    public void setEventErrorState(List<Information> result, boolean noMore) {
        dismissDialogs();
        multiStateView.showContent();
        mInfoListRv.setVisibility(View.VISIBLE);
        if (typedInfoAdapter != null) {
            typedInfoAdapter.setNewData(result);
        }
        if (noMore) {
            infoAdapter.loadMoreComplete();
        }
        mItemPTR.refreshComplete();
    }

    @Override
    public void hideEventErrorInformation(List<Information> result, boolean noMore) {
        dismissDialogs();
        multiStateView.showContent();
        mInfoListRv.setVisibility(View.VISIBLE);
        if (typedInfoAdapter != null) {
            typedInfoAdapter.setNewData(result);
        }
        if (noMore) {
            infoAdapter.loadMoreComplete();
        }
        mItemPTR.refreshComplete();
    }

    /**
     * Q&A results go to qaAdapter; load-more completion still goes through infoAdapter, which is
     * the same object on that path.
     */
    @Override
    public void refreshEventErrorInformation(List<Information> result, boolean noMore) {
        dismissDialogs();
        multiStateView.showContent();
        mInfoListRv.setVisibility(View.VISIBLE);
        if (qaAdapter != null) {
            qaAdapter.setNewData(result);
        }
        if (noMore) {
            infoAdapter.loadMoreComplete();
        }
        mItemPTR.refreshComplete();
    }

    /**
     * Collection results replace collectionAdapter's data; the other steps match the other result
     * callbacks.
     */
    @Override
    public void resetEventErrorInformation(List<Information> result, boolean noMore) {
        dismissDialogs();
        multiStateView.showContent();
        mInfoListRv.setVisibility(View.VISIBLE);
        if (collectionAdapter != null) {
            collectionAdapter.setNewData(result);
        }
        if (noMore) {
            infoAdapter.loadMoreComplete();
        }
        mItemPTR.refreshComplete();
    }

    /**
     * Ends the refresh before handing over the overview; on list paths stockListAdapter is null,
     * so only the state views change.
     */
    @Override
    public void showEventErrorOverview(F10OverviewBean.OverviewData overview) {
        dismissDialogs();
        multiStateView.showContent();
        mInfoListRv.setVisibility(View.VISIBLE);
        mItemPTR.refreshComplete();
        if (stockListAdapter != null) {
            stockListAdapter.setOverview(overview);
        }
    }

    /**
     * Only the first matching case runs. An empty list switches to the empty state; otherwise an
     * active pull-refresh is ended; otherwise a running load-more ends with loadMoreEnd(true).
     * Example: a failed page-two request with rows shown and no refresh running lands in the third
     * case. On the overview path infoAdapter is null, so only the refresh check applies.
     */
    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        dismissDialogs();
        if (infoAdapter != null && infoAdapter.getData().isEmpty()) {
            hideEventError();
        } else if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else if ((infoAdapter != null) && infoAdapter.isLoading()) {
            infoAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Shows the empty state and hides the list; onRefreshData also uses this when there is no cid.
     */
    @Override
    public void hideEventError() {
        dismissDialogs();
        mItemPTR.refreshComplete();
        multiStateView.showEmpty();
        mInfoListRv.setVisibility(View.GONE);
    }

    /**
     * Completes the current load-more first and then passes visible straight through as
     * loadMoreEnd's argument.
     */
    @Override
    public void setEventErrorVisible(boolean visible) {
        dismissDialogs();
        // 填充footer布局
        infoAdapter.loadMoreComplete();
        infoAdapter.loadMoreEnd(visible);
    }

    /**
     * Clears the flags so a reload marked before destruction is not acted on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingIdle = true;
        pendingReload = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        com.socks.library.KLog.e("aa", "aa");
    }

    /**
     * Codes 15 and 95 share the news adapter, whose tag taps start the label list three parent
     * levels up, one more than the collection adapter uses. Any code other than 15, 95, 31, 47 or
     * 79 returns null.
     */
    private BaseQuickAdapter<Information, BaseViewHolder> createTypedAdapter(int flagCode) {
        StateSynchronousAdapter<Information, BaseViewHolder> adapter = null;
        if ((flagCode == 15) || (flagCode == 95)) {
            adapter = new SearchNewsAdapter();
            ((SearchNewsAdapter) adapter).setOnItemTagClickListener(new SearchNewsAdapter.OnItemTagClickListener() {
                @Override
                public void onItemTagClick(int id) {
                    ((me.yokeyword.fragmentation.SupportFragment) getParentFragment().getParentFragment().getParentFragment()).start(InformationLableListFragment.newInstance(
                            15, id));
                }
            });
        } else if (flagCode == 31) {
            adapter = new SearchAnnouncementAdapter();
        } else if (flagCode == 47) {
            adapter = new SearchResearchAdapter();
        } else if (flagCode == 79) {
            adapter = new SearchPolicyAdapter();
        }
        return adapter;
    }

    /**
     * Each overview entry opens a page through the root fragment with request code 18;
     * F10PagerFragment gets page index 2 for retry, 3 for top-ten shareholders, 4 for circulating
     * shareholders and 5 for restricted sales.
     */
    class OverviewHandler implements F10OverviewAdapter.OverviewClickListener {

        @Override
        public void onRetry() {
            getRootFragment().startForResult(
                    F10PagerFragment.newInstance(cid, stockName, stockCode,
                            2, isKeChuang), 18);
        }

        @Override
        public void onTop10ShareholderClick() {
            getRootFragment().startForResult(
                    F10PagerFragment.newInstance(cid, stockName, stockCode,
                            3, isKeChuang), 18);
        }

        @Override
        public void onCirculatingShareholderClick() {
            getRootFragment().startForResult(
                    F10PagerFragment.newInstance(cid, stockName, stockCode,
                            4, isKeChuang), 18);
        }

        @Override
        public void onRestrictSaleClick() {
            getRootFragment().startForResult(
                    F10PagerFragment.newInstance(cid, stockName, stockCode, 5,
                            isKeChuang), 18);
        }

        /**
         * The pledge entry opens a detail page with the tapped pledge data instead of a pager
         * index.
         */
        @Override
        public void onStockPledgeClick(F10OverviewBean.StockPledge data) {
            getRootFragment().startForResult(
                    F10StockPledgeDetailFragment.newInstance(data, stockName, stockCode, isKeChuang),
                    18);
        }
    }

    /**
     * Requests the next page and keeps the id the presenter returns. Six seconds later load-more
     * is completed only if the adapter is still loading, the presenter exists and getEventTotal
     * equals that id.
     */
    class LoadMoreHandler implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            long requestId = ((EventContract.EventView) presenter).getEventCount(cid, itemType);
            mInfoListRv.postDelayed(() -> completeIfMatched(requestId), 6000L);
        }

        private void completeIfMatched(long requestId) {
            if ((infoAdapter != null) && infoAdapter.isLoading()
                    && (presenter != null)
                    && (((EventContract.EventView) presenter).getEventTotal() == requestId)) {
                infoAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Item ids come from getRid for the collection list (type 111) and from get_id for the others.
     * Navigation needs a FreeOptionStockSwitchFragment on the stack; if none is found, taps open
     * nothing.
     */
    class ItemClickHandler extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            Information item = (Information) baseQuickAdapter.getItem(position);
            String itemId = itemType == 111 ? item.getRid() : item.get_id();
            me.yokeyword.fragmentation.SupportFragment switchFragment = FragmentUtils.findStackFragment(
                    FreeOptionStockInfoFragment.this, FreeOptionStockSwitchFragment.class);
            if (switchFragment != null) {
                switchFragment.start(InfoDetailFragment.Companion.newInstance("", itemId, item.getType(), 0));
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            int id = view.getId();
            Information item = (Information) baseQuickAdapter.getItem(position);
            // This local cid shadows the field, so the collect and like parameters below name the
            // field explicitly with FreeOptionStockInfoFragment.this.cid.
            String cid = item.getCid();
            String itemId = itemType == 111 ? item.getRid() : item.get_id();
            me.yokeyword.fragmentation.SupportFragment switchFragment = FragmentUtils.findStackFragment(
                    FreeOptionStockInfoFragment.this, FreeOptionStockSwitchFragment.class);
            if (id == R.id.tv_company) {
                // When the item has no cid, it falls back to the first company entry. getCompanies
                // is checked last, so if both lists have entries, its first cid wins.
                if (TextUtils.isEmpty(cid)) {
                    if ((item.getCompanyList() != null) && !item.getCompanyList().isEmpty()) {
                        cid = ((InformationBean.Company) item.getCompanyList().get(0)).getCid();
                    }
                    if ((item.getCompanies() != null) && !item.getCompanies().isEmpty()) {
                        cid = ((InformationBean.Company) item.getCompanies().get(0)).getCid();
                    }
                }
                if (!TextUtils.isEmpty(cid) && (switchFragment != null)) {
                    AnalyticsUtils.logEvent("action_stockDetail_enter", "source", "关联公司");
                    switchFragment.start(FreeOptionStockSwitchFragment.newInstance(cid));
                }
            } else if (id == R.id.iv_collection) {
                // With a token, the presenter gets the current collect state, and a sticky
                // NamedCode is posted with 8 if the item is collected and 7 if not;
                // recieveEventBus then removes the row or defers a reload. Without a token, the
                // login page opens.
                if (UserSettings.hasToken()) {
                    ActionParam actionParam = new ActionParam(itemId, item.getType(), FreeOptionStockInfoFragment.this.cid,
                            String.valueOf(item.getDataType()));
                    ((EventContract.EventView) presenter).showArticleState(item.isCollect(), actionParam);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(
                            new NamedCode(itemId, item.isCollect() ? 8 : 7));
                } else {
                    if (switchFragment != null) {
                        switchFragment.start(LoginFragment.newInstance());
                    }
                }

            } else if (id == R.id.iv_share) {
                String titleText;
                String shareContent;
                // The Q&A list (type 63) shares the question and answer; every other type shares
                // the title and summary.
                if (itemType == 63) {
                    titleText = item.getQuestion();
                    shareContent = item.getAnswer();
                } else {
                    titleText = item.getTitle();
                    shareContent = item.getSummary();
                }
                ShareUtils.showWebShareDialog(_mActivity, item.getUrl(), titleText, shareContent, null,
                        item.getType(), itemId);
            } else if ((id == R.id.iv_zan) || (id == R.id.tv_zan_count)) {
                // Likes are sent with no token check, and the sticky event carries 16 if the item
                // is already liked and 9 if not.
                ActionParam actionParam = new ActionParam(itemId, item.getType(), FreeOptionStockInfoFragment.this.cid,
                        String.valueOf(item.getDataType()));
                ((EventContract.EventView) presenter).showLikeState(item.isThumbsUp(), actionParam);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(
                        new NamedCode(itemId, item.isThumbsUp() ? 16 : 9));
            } else {
                com.socks.library.KLog.d("riskLog", "useless view clicked!");
            }
        }
    }

    /**
     * Stores the stock fields and passes them to the loader when there is one. With clearList, it
     * empties and hides the list, shows content, refreshes now and clears pendingReload while
     * leaving loadingIdle as it is. Without clearList, the reload is deferred to onResumePage;
     * loadData's type 143 path calls it this way.
     */
    public void updateStock(String cid, String stockname, String stockCode, boolean isKeChuang, boolean clearList) {
        this.cid = cid;
        this.stockName = stockname;
        this.stockCode = stockCode;
        this.isKeChuang = isKeChuang;
        if (stockInfoLoader != null) {
            stockInfoLoader.setStockInfo(cid, stockname, stockCode, isKeChuang);
        }
        if (clearList) {
            infoAdapter.setNewData(null);
            mInfoListRv.setVisibility(View.GONE);
            multiStateView.showContent();
            mItemPTR.autoRefresh();    // 触发刷新
            pendingReload = false;
        } else {
            // 仅更换参数
            pendingReload = true;
            loadingIdle = false;
        }
    }

    /**
     * Guarded because the list view may not be bound when callers use this.
     */
    public void scrollListToTop() {
        if (mInfoListRv != null) {
            mInfoListRv.scrollToPosition(0);
        }
    }

    public void setScrollListener(ViewListener listener) {
        this.scrollListener4 = listener;
    }

    /**
     * Runs on every scroll and reports the first attached child's adapter position: 10 or more
     * calls onShow and anything less calls onDismiss. For example, a first row at 12 shows and at
     * 9 dismisses. The listener therefore gets repeated calls.
     */
    private class ScrollHandler extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 计算第一项位置
            View firstVisibleView = recyclerView.getChildAt(0);
            if (firstVisibleView != null) {
                if (scrollListener4 != null) {
                    if (recyclerView.getChildAdapterPosition(firstVisibleView) >= 10) {
                        scrollListener4.onShow();
                    } else {
                        scrollListener4.onDismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Sends the request only when there is a presenter and a cid. removeCallbacks before
        // postDelayed keeps a single pending timeout, due eight seconds after the latest pull.
        if ((presenter != null) && !TextUtils.isEmpty(cid)) {
            ((EventContract.EventView) presenter).showEventState(cid, itemType);
            mInfoListRv.removeCallbacks(stopRefreshTask);
            mInfoListRv.postDelayed(stopRefreshTask, 8000L);
        } else {
            hideEventError();
        }
    }

    private void stopRefreshIfLoading() {
        if ((mItemPTR != null) && mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        }
    }

    /**
     * Pull-to-refresh is allowed only when the list can no longer scroll up, that is, when it is
     * at its top.
     */
    @Override
    public boolean canPullToRefresh() {
        return !mInfoListRv.canScrollVertically(-1);
    }

    /**
     * Uses the same threshold of 10 as ScrollHandler but reads it from the layout manager; the
     * cast relies on loadData setting a LinearLayoutManager on both paths, and the method returns
     * false without one.
     */
    public boolean isBeyondTop() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mInfoListRv.getLayoutManager();
        return (layoutManager != null) && (layoutManager.findFirstVisibleItemPosition() >= 10);
    }

    /**
     * Redraws the overview list whatever the request and result codes are; on other paths it does
     * nothing.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        if (stockListAdapter != null) {
            stockListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * loadData hides the search icon, so while it stays hidden only the back arrow sends clicks
     * here.
     */
    @OnClick({R.id.iv_search_stock, R.id.iv_left_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_arrow:
                pop();
                break;
            case R.id.iv_search_stock:
                AnalyticsUtils.logEvent("action_click_search", "source", "个股详情");
                start(new SearchStockFragment());
                break;
            default:
                break;
        }
    }

    /**
     * The layout must contain every view id bound above, since ButterKnife binds them from this
     * layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_freeoption_stock_info_list;
    }
}
