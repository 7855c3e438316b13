/*
 * Shows a pull-to-refresh, load-more list of risk items with a three-section filter (penalty,
 * supervision, lawsuit) and a flag per section. initParams wires the list, the filter view and its
 * callbacks; a filter choice fills the three type lists, sets filtered and starts a
 * pull-to-refresh, while onRefreshData runs refreshData, which picks the plain or filtered request
 * and resets the flags. Presenter callbacks onRiskLoaded and onRiskPageLoaded feed showList, which
 * replaces the list when the cursor oord is empty and appends otherwise. The filtered flag, the
 * type lists, minSort and loadedFlags are shared by these paths, and refreshWith sets refreshing
 * so the next refresh keeps the flags it was given.
 */
package com.fy.information.mvp.view.risk;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.ConditionsBean;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationPage;
import com.fy.information.bean.InformationPageList;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.PositionPayload;
import com.fy.information.event.RangePair;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract3.CollectContract;
import com.fy.information.mvp.refresh.RefreshManager;
import com.fy.information.mvp.presenter.list.ReportPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.SearchContainerFragment;
import com.fy.information.mvp.view.adapter.SearchRiskAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.AssetReader;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;
import com.fy.information.widgets.PageStateLayout;
import com.fy.information.widgets.RiskFilterView;
import com.fy.information.widgets.loadmore.LoadMoreView2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Risk page: RiskFragment
 */
public class RiskFragment
        extends FavoriteLikeFragmentView<CollectContract.CollectViewContract>
        implements CollectContract.CollectModelContract {

    @BindView(R.id.rv_new_risk)
    RecyclerView rvNewRisk;
    @BindView(R.id.pfl_risk)
    PtrFrameLayout ptrRisk;
    @BindView(R.id.rfv_riskfilter)
    RiskFilterView rfvRiskfilter;
    @BindView(R.id.psl_risk)
    PageStateLayout pslRisk;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;

    /**
     * Created in initParams; GoTopScrollListener reads its first visible position, so scroll
     * events before initParams would find it null.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Stays null until initParams, which is why the event and resume handlers check it before use.
     */
    private SearchRiskAdapter riskAdapter;
    private PositionPayload filterEvent;

    /**
     * Filter values sent as "risk"; section 2. A first entry of "all" marks the whole section as
     * chosen.
     */
    private List<String> lawsuitTypes = new ArrayList<>();
    /**
     * Filter values sent as "punish"; section 0, checked first by findFilterIndex.
     */
    private List<String> penaltyTypes = new ArrayList<>();
    /**
     * Filter values sent as "supervise"; section 1.
     */
    private List<String> supervisionTypes = new ArrayList<>();
    /**
     * When true, refreshes and load-more go through requestRiskWithFilter; each request method
     * also sets this to match itself.
     */
    private boolean filtered = false;
    /**
     * Sort cursor from the last filtered page response, passed back for the next filtered
     * load-more.
     */
    private String minSort;
    /**
     * One flag per filter section, indexed like findFilterIndex (0 penalty, 1 supervision, 2
     * lawsuit); shown as dots on the filter view and always kept at three entries.
     */
    private boolean[] loadedFlags = new boolean[]{false, false, false};
    /**
     * Set by refreshWith so the next refreshData keeps the supplied flags instead of resetting
     * them, then cleared there.
     */
    private boolean refreshing = false;
    private RefreshManager searchPresenter;

    /**
     * Whether any flag was set at the end of the previous setLoadedFlags call; lets an all-clear
     * transition be posted once.
     */
    private boolean hadFilter = false;

    /**
     * Instantiate presenter instance
     *
     * @return presenter
     */
    @Override
    public CollectContract.CollectViewContract createPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected void initViews() {
        // Base setup runs first; the padding below adds the status bar height to the existing top
        // padding, e.g. 24 px bar plus 8 px padding gives 32 px.
        super.initViews();
        // shift the title bar below the status bar
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(),
                ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    /**
     * Receive event bus backward
     *
     * @param results eventbus passing information
     */
    @Override
    public void recieveEventBus(ResultBase results) {
        // The base class sees every event first; only the four types below get extra handling
        // here.
        super.recieveEventBus(results);
        if (results instanceof TypeCodeResult) {
            // A TypeCodeResult reloads the list in the current filtered or unfiltered mode.
            onRefreshData();
        } else if (results instanceof PositionPayload) {
            filterEvent = (PositionPayload) results;
            // Selects the filter section carried by the event; the event is kept in filterEvent.
            rfvRiskfilter.setSectionFilter(filterEvent.position);
        } else if (results instanceof NamedCode) {
            if (riskAdapter != null) {
                riskAdapter.onStateChanged((NamedCode) results);
            }
        } else if (results instanceof FlaggedText) {
            if (riskAdapter != null) {
                riskAdapter.onRefreshEvent((FlaggedText) results);
            }
        }
    }

    /**
     * Page layout id
     *
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk;
    }

    /**
     * Initialize parameters
     *
     * @param savedInstanceState onSaveInstanceState data
     */
    @Override
    public void initParams(@NonNull Bundle savedInstanceState) {
        // Listeners use method references so each click handler stays a private method of this
        // fragment.
        ivSearch.setOnClickListener(this::onSearchClick);
        ivGoTop.setOnClickListener(this::onGoTopClick);
        ivBack.setOnClickListener(this::onBackClick);
        // With no parent fragment this page is shown on its own, so it needs its own back button.
        if (isTopLevel()) {
            ivBack.setVisibility(View.VISIBLE);
        }
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        riskAdapter = new SearchRiskAdapter();
        // Item animations are turned off so replacing or appending data does not animate rows.
        rvNewRisk.setItemAnimator(null);
        setupRecyclerView(rvNewRisk, layoutManager, riskAdapter,
                new DividerItemDecoration(BaseApplication.appContext, 0f),
                null, new RiskItemClickListener(),
                new GoTopScrollListener());
        riskAdapter.setLoadMoreView(new LoadMoreView2());
        // Load-more goes through loadMore, which picks the cursor according to filtered.
        riskAdapter.setOnLoadMoreListener(this::loadMore);

        MainFragment fragmentView = ((MainFragment) getParentFragment());
        // The filter popup is sized against the parent's bottom navigation; a standalone page has
        // none, hence 0.
        if (fragmentView != null) rfvRiskfilter.setBottomNavigationScreenHeight(fragmentView
                .getNavigationHeight());
        else rfvRiskfilter.setBottomNavigationScreenHeight(0);

        // Filter options come from a bundled JSON asset parsed into ConditionsBean before being
        // handed to the filter view.
        String response = AssetReader.readAsset("RiskConditionFilter.json", BaseApplication.appContext);
        ConditionsBean mapBean = (ConditionsBean) GsonHelper.getInstance().fromJson(response, (Type) ConditionsBean.class);
        rfvRiskfilter.setFilterData(mapBean);
        rfvRiskfilter.setOnSanctionChangeListener(new RiskFilterView.OnSanctionChangeListener() {
            @Override
            public void onSanctionSelected(int indexSection) {
                // Sections 0 to 2 select one whole section by clearing all lists and putting "all"
                // into the matching one, 3 takes the detailed choices from the view, and -1 clears
                // every filter; each case scrolls to the top and starts a refresh.
                switch (indexSection) {
                    case 0:
                        clearFilterLists();
                        filtered = true;
                        penaltyTypes.add("all");
                        rvNewRisk.scrollToPosition(0);
                        ptrRisk.autoRefresh(true);
                        AnalyticsUtils.onEvent("action_risk_sift", "source",
                                "行政处罚");
                        break;
                    case 1:
                        clearFilterLists();
                        filtered = true;
                        supervisionTypes.add("all");
                        rvNewRisk.scrollToPosition(0);
                        ptrRisk.autoRefresh(true);
                        AnalyticsUtils.onEvent("action_risk_sift", "source",
                                "监管处罚");
                        break;
                    case 2:
                        clearFilterLists();
                        filtered = true;
                        lawsuitTypes.add("all");
                        rvNewRisk.scrollToPosition(0);
                        ptrRisk.autoRefresh(true);
                        AnalyticsUtils.onEvent("action_risk_sift", "source",
                                "法律诉讼");
                        break;
                    case 3:
                        // These lists are replaced by whatever the view returns, so they may be
                        // shared with the view afterwards.
                        penaltyTypes = rfvRiskfilter.getConditions(0);
                        supervisionTypes = rfvRiskfilter.getConditions(1);
                        lawsuitTypes = rfvRiskfilter.getConditions(2);
                        filtered = true;
                        rvNewRisk.scrollToPosition(0);
                        ptrRisk.autoRefresh(true);
                        AnalyticsUtils.onEvent("action_risk_sift", "source",
                                "其它筛选");
                        break;
                    // Clears every list and leaves filtered false, so the next refresh uses the
                    // unfiltered request.
                    case -1:
                        clearFilterLists();
                        filtered = false;
                        rvNewRisk.scrollToPosition(0);
                        ptrRisk.autoRefresh(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFilterExpanded() {
                // Pushes the active lists back to the view each time the popup opens so it shows
                // the current choice.
                rfvRiskfilter.setConditions(0, penaltyTypes);
                rfvRiskfilter.setConditions(1, supervisionTypes);
                rfvRiskfilter.setConditions(2, lawsuitTypes);
            }
        });
        setupPtr(ptrRisk, true);
        // Passing the field itself skips the copy in setLoadedFlags and only refreshes the dots
        // and hadFilter.
        setLoadedFlags(loadedFlags);
    }

    /**
     * onClick search button
     *
     * @param view {@link View}
     */
    private void onSearchClick(View view) {
        AnalyticsUtils.onEvent("action_click_search", "source", "风险专报");
        // Standalone pages start the search themselves; nested ones delegate to the parent, which
        // is cast to MainFragment.
        if (isTopLevel()) {
            start(SearchContainerFragment
                    .newInstanceWithFlag(127));
        } else {
            ((MainFragment) getParentFragment()).start(SearchContainerFragment
                    .newInstanceWithFlag(127));
        }
    }

    /**
     * onClick top scroll button
     *
     * @param view {@link View}
     */
    private void onGoTopClick(View view) {
        rvNewRisk.scrollToPosition(0);
    }

    /**
     * onClick back button
     *
     * @param view {@link View}
     */
    private void onBackClick(View view) {
        _mActivity.onBackPressed();
    }

    /**
     * Shows the top scroll button once the list is scrolled down
     */
    class GoTopScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The button appears only after more than 12 items have scrolled past the top and
            // hides again otherwise.
            if (layoutManager.findFirstVisibleItemPosition() > 12 && null != ivGoTop) {
                ivGoTop.setVisibility(View.VISIBLE);
            } else {
                ivGoTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onClick list item
     */
    class RiskItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int
                position) {
            Information information = (Information) adapter.getData().get(position);
            // Nested pages open the detail through the parent so it lands on the parent's stack;
            // the request code is the same on both paths.
            if (!isTopLevel()) {
                ((MainFragment) getParentFragment()).startForResult(
                        DetailFragment.newInstance(information.getType(),
                                information.getCid(), information.get_id()),
                        257);
            } else {
                startForResult(
                        DetailFragment.newInstance(information.getType(),
                                information.getCid(), information.get_id()),
                        257);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view,
                                     int position) {
            // The base handling runs first; the switch adds per-view actions keyed on the clicked
            // child's id.
            super.onItemChildClick(adapter, view, position);
            Information realmeData = (Information) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.iv_zan:
                case R.id.tv_zan_count:
                    showShortLoading();
                    ActionParam thumbs = new ActionParam(realmeData.get_id(),
                            realmeData.getType(), realmeData.getCid(),
                            String.valueOf(realmeData.getDataType()));
                    // The presenter gets the current like state and the item ids; the sticky
                    // NamedCode posted next picks its code from that same current state.
                    presenter.showLikeState(realmeData.isThumbsUp(), thumbs);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new NamedCode(realmeData.get_id(),
                            realmeData.isThumbsUp() ? 16 : 9));
                    break;
                case R.id.iv_collection:
                    // Collecting needs a login token; without one the login page opens and no
                    // request is made.
                    if (!UserSettings.hasToken()) {
                        if (isTopLevel()) {
                            start(LoginFragment.newInstance());
                        } else {
                            ((MainFragment) getParentFragment()).start(LoginFragment
                                    .newInstance());
                        }
                    } else {
                        showShortLoading();
                        ActionParam param = new ActionParam(realmeData.get_id(),
                                realmeData.getType(), realmeData.getCid(),
                                String.valueOf(realmeData.getDataType()));
                        // Same pattern as liking: the current collect state goes to the presenter
                        // and picks the code of the sticky event.
                        presenter.showArticleState(realmeData.isCollect(), param);
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new NamedCode(realmeData.get_id(),
                                realmeData.isCollect() ? 8 : 7));
                    }
                    break;
                case R.id.iv_share:
                    ShareUtils.showWebShareDialog(_mActivity,
                            realmeData.getUrl(), realmeData.getTitle(),
                            realmeData.getSummary(), null,
                            realmeData.getType(), realmeData.get_id());
                    break;
                case R.id.tv_company:
                    if (isTopLevel()) {
                        start(FreeOptionStockSwitchFragment.newInstance(realmeData.getCid()));
                    } else {
                        ((me.yokeyword.fragmentation.SupportFragment) getParentFragment()).start(FreeOptionStockSwitchFragment.newInstance(realmeData.getCid()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void loadMore() {
        // Filtered paging continues from minSort of the last page response; unfiltered paging uses
        // the sort of the last shown item, e.g. a last item with sort 12345 requests "12345" with
        // page 1.
        if (filtered) {
            requestRiskWithFilter(minSort, 1);
        } else {
            requestRisk(((Information) riskAdapter.getItem(riskAdapter.getData().size
                    () - 1)).getSort() + "", 1);
        }
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        if (riskAdapter == null) {
            return;
        }
        // A pending refreshWith always reloads; otherwise a filtered page reloads only if its
        // section's flag is set, and an unfiltered page if any flag is set.
        if (refreshing) {
            ptrRisk.autoRefresh();
        } else if (filtered) {
            // -1 means no section holds "all", as after a detailed choice in case 3, so no reload
            // happens then.
            int viewIndex = findFilterIndex();
            if (viewIndex != -1 && loadedFlags[viewIndex]) {
                ptrRisk.autoRefresh();
            }
        } else if (loadedFlags[0] || loadedFlags[1] || loadedFlags[2]) {
            ptrRisk.autoRefresh();
        }
    }

    @Override
    public void onPausePage() {
        super.onPausePage();
        // Closes the filter popup so it does not stay open over another page.
        rfvRiskfilter.dismissPopup();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        refreshData();
    }

    @Override
    public void onRefreshPrepare() {
        super.onRefreshPrepare();
        if (rfvRiskfilter != null) {
            // Locks the filter view while a refresh is in progress; onRefreshReset unlocks it.
            rfvRiskfilter.setLockUp(true);
        }
    }

    @Override
    public void onRefreshReset() {
        super.onRefreshReset();
        if (rfvRiskfilter != null) {
            rfvRiskfilter.setLockUp(false);
        }
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, i.e. it is at
        // the top.
        return !rvNewRisk.canScrollVertically(-1);
    }

    private void refreshData() {
        if (filtered) {
            // An empty sort asks for the first page; the page argument is 1 when the adapter
            // already holds data and 0 when it is empty.
            requestRiskWithFilter("", riskAdapter.hasData() ? 1 : 0);
        } else {
            requestRisk("", riskAdapter.hasData() ? 1 : 0);
        }
        // Normal refreshes clear the flags and post the result events; a refresh started by
        // refreshWith keeps its flags and only clears refreshing.
        if (!refreshing) {
            resetLoadedFlags();
            setLoadedFlags(loadedFlags);
            postResultIfEmpty();
        } else refreshing = false;
        // Ends any load-more still running so its footer does not stay visible over the refreshed
        // list.
        if (riskAdapter.isLoading()) riskAdapter.loadMoreComplete();
    }

    /**
     * Reset data status
     */
    private void resetLoadedFlags() {
        // Filtered mode clears only the flag of the section whose list holds "all"; unfiltered
        // mode clears all three.
        if (filtered) {
            int viewIndex = findFilterIndex();
            if (viewIndex != -1) loadedFlags[viewIndex] = false;
        } else {
            loadedFlags[0] = false;
            loadedFlags[1] = false;
            loadedFlags[2] = false;
        }
    }

    private int findFilterIndex() {
        // Order matters: if several lists start with "all", the lowest index wins (penalty, then
        // supervision, then lawsuit).
        if (!penaltyTypes.isEmpty() && penaltyTypes.get(0).equals("all")) {
            return 0;
        } else if (!supervisionTypes.isEmpty() && supervisionTypes.get(0).equals
                ("all")) {
            return 1;
        } else if (!lawsuitTypes.isEmpty() && lawsuitTypes.get(0).equals("all")) {
            return 2;
        }
        return -1;
    }

    /**
     * Posts an event when none of the flags is set
     */
    private void postResultIfEmpty() {
        // True when any flag is set; the event below is posted only when all three are false.
        boolean unchanged = loadedFlags[0] | loadedFlags[1] | loadedFlags[2];
        if (!unchanged) {
            RangePair result = new RangePair(1, 257);
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(result);
        }
    }

    /**
     * Set data situation
     *
     * @param loadedFlags flags of the three filter sections
     */
    public void setLoadedFlags(boolean... loadedFlags) {
        // Copies only from a different array of at least three entries; shorter arrays leave the
        // stored flags unchanged, and extra entries are ignored.
        if (this.loadedFlags != loadedFlags && loadedFlags.length >= 3) {
            this.loadedFlags[0] = loadedFlags[0];
            this.loadedFlags[1] = loadedFlags[1];
            this.loadedFlags[2] = loadedFlags[2];
        }
        // The adapter check keeps this from touching views when called before initParams.
        if (riskAdapter != null) {
            rfvRiskfilter.setDotsActive(this.loadedFlags);
            // Posts the event only on the change from some flag set to none, e.g.
            // {true,false,false} then {false,false,false} posts once, and a second all-false call
            // does not.
            if (!this.loadedFlags[0] && !this.loadedFlags[1] && !this.loadedFlags[2]
                    && hadFilter) {
                RangePair result = new RangePair(0, 770);
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(result);
            }
            hadFilter = this.loadedFlags[0] || this.loadedFlags[1]
                    || this.loadedFlags[2];
        }
    }

    /**
     * Refresh data
     */
    public void refreshWith(boolean... withLoadedFlags) {
        // Set before copying the flags so the next onResumePage and refreshData treat this as a
        // pending refresh.
        refreshing = true;
        setLoadedFlags(withLoadedFlags);
    }

    /**
     * When getParentFragment() returns null, navigation goes through this fragment instead of the parent.
     */
    public boolean isTopLevel() {
        // Navigation methods use this to choose between starting fragments here and through the
        // parent.
        return getParentFragment() == null;
    }

    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        dismissAllDialogs();
        // Ends the refresh indicator so a failed request does not leave it spinning.
        ptrRisk.refreshComplete();
    }

    @Override
    public void onRiskLoaded(InformationPageList nresultDO, String oord) {
        dismissAllDialogs();
        ptrRisk.refreshComplete();
        // The refresh and load-more indicators are stopped before the result is applied, whether
        // it succeeded or not.
        riskAdapter.loadMoreComplete();
        if (isSuccess(nresultDO.getStatus())) {
            showList(nresultDO.getData(), oord);
        } else {
            // A failed next page (non-empty oord) shows the retry footer; a failed first page just
            // ends load-more.
            if (!TextUtils.isEmpty(oord)) riskAdapter.loadMoreFail();
            else riskAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRiskPageLoaded(InformationPage nresultDO, String oord) {
        dismissAllDialogs();
        ptrRisk.refreshComplete();
        riskAdapter.loadMoreComplete();
        if (isSuccess(nresultDO.getStatus())) {
            if (null != nresultDO.getData()) {
                // Stores the page's minSort so the next filtered loadMore continues from it.
                minSort = nresultDO.getData().getMinSort() + "";
                showList(nresultDO.getData().getDataList(), oord);
            } else {
                showList((List<Information>) null, oord);
            }
        } else {
            // A failed first page also switches the page to its empty state, unlike onRiskLoaded.
            if (!TextUtils.isEmpty(oord)) riskAdapter.loadMoreFail();
            else {
                pslRisk.showEmpty();
                riskAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        ptrRisk.refreshComplete();
        // Stops the refresh and shows the empty state; the list contents are left as they were.
        pslRisk.showEmpty();
    }

    @Override
    public void showArticleError() {
        dismissAllDialogs();
        super.showArticleError();
    }

    @Override
    public void showCollectError() {
        dismissAllDialogs();
        super.showCollectError();
    }

    @Override
    public void showLikeError() {
        dismissLoading();
    }

    @Override
    public void showShareError() {
        dismissLoading();
    }

    /**
     * Ten items counts as a full page: fewer ends load-more. An empty oord replaces the list and
     * scrolls to the top; a non-empty one appends. E.g. a refresh with 7 items shows content, sets
     * them, then calls loadMoreEnd(true) to hide the end footer.
     */
    private void showList(List<Information> list, String oord) {
        if (null != list) {
            if (list.size() >= 10) {
                if (TextUtils.isEmpty(oord)) {
                    pslRisk.showContent();
                    riskAdapter.setNewData(list);
                    rvNewRisk.scrollToPosition(0);
                } else riskAdapter.addData(list);
            } else {
                if (TextUtils.isEmpty(oord)) {
                    if (list.size() > 0) pslRisk.showContent();
                    else pslRisk.showEmpty();
                    riskAdapter.setNewData(list);
                    rvNewRisk.scrollToPosition(0);
                    riskAdapter.loadMoreEnd(true);
                } else {
                    riskAdapter.addData(list);
                    riskAdapter.loadMoreEnd();
                }
            }
        } else {
            // A null first page shows the empty state; a null next page appends nothing and ends
            // load-more.
            if (TextUtils.isEmpty(oord)) {
                pslRisk.showEmpty();
                riskAdapter.setNewData(list);
                riskAdapter.loadMoreEnd(true);
            } else {
                riskAdapter.addData(new ArrayList<Information>());
                riskAdapter.loadMoreEnd();
            }
        }
    }

    private void requestRisk(String sort, int page) {
        Map dataRequest = new HashMap<>();
        // The request carries the user signature and a sort cursor; an empty cursor asks for the
        // newest items.
        dataRequest.put("sign", UserSettings.getSignature());
        dataRequest.put("sort", sort);
        presenter.loadInformationList(dataRequest, page);
        // Issuing an unfiltered request switches the page to unfiltered mode for later load-more
        // and resume.
        filtered = false;
    }

    private void requestRiskWithFilter(String minSort, int page) {
        Map dataRequest = new HashMap<>();
        dataRequest.put("sign", UserSettings.getSignature());
        dataRequest.put("sort", minSort);
        Map cRequest = new HashMap();
        // The lists are put in by reference, so the request holds the current selections under
        // supervise, punish and risk.
        cRequest.put("supervise", supervisionTypes);
        cRequest.put("punish", penaltyTypes);
        cRequest.put("risk", lawsuitTypes);
        dataRequest.put("condition", cRequest);
        presenter.loadFilteredInformationList(dataRequest, page);
        filtered = true;
    }

    /**
     * Clears the lists in place, so the same list objects are reused for the next selection.
     */
    private void clearFilterLists() {
        supervisionTypes.clear();
        penaltyTypes.clear();
        lawsuitTypes.clear();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Closes the filter popup before the base back handling decides whether to consume the
        // press.
        rfvRiskfilter.dismissPopup();
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyCleanup() {
        // The popup is closed before the base cleanup runs.
        rfvRiskfilter.dismissPopup();
        super.onDestroyCleanup();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
