/*
 * Shows risk information for one company in one of two modes chosen by the "flag" argument. Flag
 * 18 shows company and stock statistic blocks with a period spinner. Any other flag shows a paged
 * list of report items filtered by type-code lists. loadData reads the arguments set by
 * newInstance or newInstanceWithStock and builds the matching adapter, and onRefreshData sends
 * requests to the presenter; the RiskInfoView methods below receive the results and fill the list,
 * end paging or show the empty state. resetForStock switches the cid and either refreshes at once
 * or defers the reload to onResumePage through pendingLoad and loadDone.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.Information;
import com.fy.information.bean.ParaBean;
import com.fy.information.bean.PieStatistics;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ReportDetailContract;
import com.fy.information.mvp.presenter2.RiskPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.adapter.RiskInfoStatisticsAdapter;
import com.fy.information.mvp.view.adapter.SearchRiskAdapter;
import com.fy.information.mvp.view.adapter.ItemRemoveListener;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.listener.ViewListener;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;
import com.fy.information.widgets.SpinnerViewPop;
import com.fy.information.widgets.loadmore.LoadMoreView2;
import com.socks.library.KLog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * FreeOptionRiskInfoFragment_ViewBinding fills the view fields below and sets them back to null on
 * unbind, so they can only be used between those two points.
 */
public class FreeOptionRiskInfoFragment extends FavoriteLikeFragmentView implements ReportDetailContract.RiskInfoView{
    @BindView(R.id.rv_item_list)
    RecyclerView mRiskInfoRv;
    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mRiskInfoPtr;

    @BindView(R.id.spinnerView_pop)
    SpinnerViewPop spinnerViewPop;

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

    @BindView(R.id.fl_header_container)
    FrameLayout flHeaderContainer;

    @BindView(R.id.tv_risk_number)
    TextView tvRiskNumber;

    @BindView(R.id.risk_layout)
    LinearLayout riskLayout;

    @BindView(R.id.line1)
    TextView line1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_freeoption_risk_info;
    }

    /**
     * Each loadData call creates only one of these two adapters, depending on flag, and the other
     * stays null; several methods below check for null before using them.
     */
    private SearchRiskAdapter searchRiskAdapter;
    private RiskInfoStatisticsAdapter statisticsAdapter;

    private String cid;
    private String stockName;
    private String stockCode;
    private boolean isKeChuang;
    /**
     * Read from the arguments: 18 selects the statistics view, while 15, 16 and 17 each fill one
     * type-code list in addTypeIds.
     */
    private int flag;

    /**
     * These two work as a pair: resetForStock(cid, false) sets pendingLoad true and loadDone
     * false, and onResumePage reloads only when both hold, clearing them first; onStopView also
     * clears them.
     */
    private boolean pendingLoad = false;
    private boolean loadDone = true;

    private LinearLayoutManager layoutManager;
    private ViewListener scrollStateListener;
    /**
     * These filters are sent with every list request and load-more request; addTypeIds fills at
     * most one of them and the others stay empty.
     */
    private List<String> type17Codes = new ArrayList<>(), type15Codes = new ArrayList<>(),
            type16Codes = new ArrayList<>();

    /**
     * Holds all three period choices, while the spinner's own data holds only the ones not
     * selected.
     */
    private ArrayList<ParaBean> paraItems;

    @Override
    public BaseContract.BaseView createPresenter() {
        return buildPresenter();
    }

    /**
     * Only cid and flag are set here, so the stock name, code, KeChuang flag and risk count are
     * absent from the bundle when loadData reads it.
     */
    public static FreeOptionRiskInfoFragment newInstance(String cid, int flag) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putInt("flag", flag);
        FreeOptionRiskInfoFragment riskInfoFragment = new FreeOptionRiskInfoFragment();
        riskInfoFragment.setArguments(args);
        return riskInfoFragment;
    }

    /**
     * These bundle keys must match the ones loadData reads, including the lowercase "stockcode"
     * and "is_KeChuang"; thirtyDayRiskNum is used only as display text.
     */
    public static FreeOptionRiskInfoFragment newInstanceWithStock(String cid, int flag, String stockName,
                                                        String stockCode, boolean isKeChuang, String thirtyDayRiskNum) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putInt("flag", flag);
        args.putString("stockName", stockName);
        args.putString("stockcode", stockCode);
        args.putBoolean("is_KeChuang", isKeChuang);
        args.putString("thirtyDayRiskNum", thirtyDayRiskNum);
        FreeOptionRiskInfoFragment riskInfoFragment = new FreeOptionRiskInfoFragment();
        riskInfoFragment.setArguments(args);
        return riskInfoFragment;
    }

    @Override
    public void recieveEventBus(ResultBase resultBase) {
        // The superclass handler runs first. A TypeCodeResult causes a full refresh, while
        // NamedCode and FlaggedText update item state inside searchRiskAdapter and are dropped
        // when that adapter is null.
        super.recieveEventBus(resultBase);
        if (resultBase instanceof TypeCodeResult) {
            onRefreshData();
        } else if (resultBase instanceof NamedCode) {
            if (searchRiskAdapter != null) {
                searchRiskAdapter.onStateChanged(((NamedCode)resultBase));
            }
        } else if (resultBase instanceof FlaggedText) {
            if (searchRiskAdapter != null) {
                searchRiskAdapter.onRefreshEvent(((FlaggedText)resultBase));
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The risk-count row, search icon and divider are hidden on every load, whatever the
        // arguments.
        riskLayout.setVisibility(View.GONE);
        ivSearchStock.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        // Without arguments nothing is set up: no adapter, no pull-to-refresh and no retry
        // listener.
        if (bundle != null) {
            KLog.d("riskInfoInit", "startInitRiskInfoView");
            cid = bundle.getString("cid");
            flag = bundle.getInt("flag");
            stockName = bundle.getString("stockName");
            stockCode = bundle.getString("stockcode");
            isKeChuang = bundle.getBoolean("is_KeChuang", false);
            tvStockName.setText(stockName);
            tvStockCode.setText(stockCode);
            tvRiskNumber.setText(bundle.getString("thirtyDayRiskNum") + "条");
            if (isKeChuang) {
                tvStockTypeKechuang.setVisibility(View.VISIBLE);
            } else {
                tvStockTypeKechuang.setVisibility(View.GONE);
            }

            // Pull-to-refresh is enabled only when cid is non-empty.
            setupPtr(mRiskInfoPtr,!TextUtils.isEmpty(cid));
            // Both adapter setups and RiskScrollListener use this same layoutManager, so it must
            // exist before either init method runs.
            layoutManager = new LinearLayoutManager(mContext);
            if (flag == 18) {
                initStatisticsAdapter();
                spinnerViewPop.setVisibility(View.VISIBLE);
                initPeriodSpinner();
            } else {
                initSearchAdapter();
                spinnerViewPop.setVisibility(View.GONE);
            }
            setupListAdapter(mRiskInfoRv,searchRiskAdapter,R.id.fl_container);
            // The retry button in the error or empty state goes through onRefreshClick.
            multiStateView.setRetryListener(this::onRefreshClick);
        }
    }


    /**
     * Acts only when the base class allows a header refresh; it switches back to the content view
     * and then starts the pull-to-refresh animation.
     */
    private void onRefreshClick(View view) {
        if (canRefreshHeader()) {
            multiStateView.showContent();
            mRiskInfoPtr.autoRefresh();
        }
    }

    /**
     * Builds the three period options and selects index 0 while the full list is set, so the first
     * period is shown. It then narrows the spinner data to the two periods not selected.
     */
    public void initPeriodSpinner() {
        paraItems = new ArrayList<>();
        ParaBean bean0 = new ParaBean();
        bean0.setParaName("近三个月");
        ParaBean bean1 = new ParaBean();
        bean1.setParaName("近六个月");
        ParaBean bean2 = new ParaBean();
        bean2.setParaName("近十二个月");
        paraItems.add(bean0);
        paraItems.add(bean1);
        paraItems.add(bean2);

        ArrayList<ParaBean> beans = new ArrayList<>();
        beans.add(bean1);
        beans.add(bean2);
        if (paraItems != null && paraItems.size() > 0) {
            spinnerViewPop.setData(paraItems);
            spinnerViewPop.setSelectedIndexAndText(0);
            spinnerViewPop.setData(beans);
        }
        spinnerViewPop.setOnSpinnerItemClickListener(new ItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                String text = spinnerViewPop.getText();
                // The drop-down lists every period except the one currently selected
                ArrayList<ParaBean> items = new ArrayList<>();
                for (int i = 0; i < paraItems.size(); i++) {
                    if (!paraItems.get(i).getParaName().equals(text)) {
                        items.add(paraItems.get(i));
                    }
                }
                spinnerViewPop.setData(items);
                // Maps the selected label to the value passed to getReportCount: the three labels
                // give 3, 6 and 12, and any other text falls back to 3.
                if (presenter != null) {
                    if ("近三个月".equals(text)) {
                        ((ReportDetailContract.RiskInfoPresenter)presenter).getReportCount(3);
                    } else if ("近六个月".equals(text)) {
                        ((ReportDetailContract.RiskInfoPresenter)presenter).getReportCount(6);
                    } else if ("近十二个月".equals(text)) {
                        ((ReportDetailContract.RiskInfoPresenter)presenter).getReportCount(12);
                    } else {
                        ((ReportDetailContract.RiskInfoPresenter)presenter).getReportCount(3);
                    }
                }
            }
        });
    }

    /**
     * Each load-more request sends the same cid and the three type-code lists; no page index is
     * passed from this class.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            if (presenter != null) {
                ((ReportDetailContract.RiskInfoPresenter)presenter).showReportErrorTags(cid, type15Codes, type16Codes, type17Codes);
            }
        }
    }

    /**
     * Sets up list mode: the load-more view and listener, no item animator, the divider, click and
     * scroll listeners, and finally the type codes for the current flag.
     */
    private void initSearchAdapter() {
        searchRiskAdapter = new SearchRiskAdapter();
        searchRiskAdapter.setLoadMoreView(new LoadMoreView2());
        searchRiskAdapter.setOnLoadMoreListener(new LoadMoreListener());
        mRiskInfoRv.setItemAnimator(null);
        setupRecyclerView(mRiskInfoRv,layoutManager,
                searchRiskAdapter,new DividerItemDecoration(BaseApplication.appContext)
                ,null,
                new RiskItemClickListener(),
                new RiskScrollListener());
        // flag must already be read from the arguments, since it decides which code list gets
        // filled.
        addTypeIds(flag);
    }

    /**
     * Statistics mode wires the recycler directly instead of through setupRecyclerView, starts
     * with no data and turns load-more off.
     */
    private void initStatisticsAdapter() {
        statisticsAdapter = new RiskInfoStatisticsAdapter(null);
        mRiskInfoRv.setLayoutManager(layoutManager);
        mRiskInfoRv.setItemAnimator(null);
        mRiskInfoRv.addItemDecoration(new DividerItemDecoration(mContext, 0));
        mRiskInfoRv.setAdapter(statisticsAdapter);
        mRiskInfoRv.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped block's isSelf flag picks the hint text. When it is false, the
                // layout's default text is replaced with the duplicate-count note;
                // setReportErrorPair marks the stock block as not self.
                PieStatistics.StatisticsBlock statisticsBlock = (PieStatistics.StatisticsBlock) statisticsAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_hint:
                        View dialogView = LayoutInflater.from(
                                mContext).inflate(R.layout.dialog_risk_difference_hint, null, false);
                        TextView tvHint = dialogView.findViewById(R.id.tv_hint);
                        if (!statisticsBlock.isSelf()) {
                            tvHint.setText("同一关联公司存在多重关系关联，总数会重复计算");
                        }
                        // The tv_know button inside the inflated view dismisses this dialog.
                        android.support.v7.app.AlertDialog dialog = createDialog(dialogView, false);
                        dialog.show();
                        dialogView.findViewById(R.id.tv_know).setOnClickListener(v -> {
                            dismissHintDialog(dialog, v);
                        });
                        break;
                    default:
                        break;
                }
            }

            private void dismissHintDialog(android.support.v7.app.AlertDialog dialog, View view) {
                dialog.dismiss();
            }
        });
        statisticsAdapter.setEnableLoadMore(false);
    }

    public void setScrollStateListener(ViewListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    /**
     * Item clicks start pages on the fragment three levels up the parent chain, which must be a
     * SupportFragment; detail pages use request code 0x101.
     */
    class RiskItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information item = (Information) adapter.getData().get(position);
            ((me.yokeyword.fragmentation.SupportFragment) getParentFragment().getParentFragment().getParentFragment()).startForResult(DetailFragment.newInstance(item.getType(), item.getCid(), item.get_id()), 0x101);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            Information item = (Information) adapter.getData().get(position);
            // Uses the same ancestor lookup as onSimpleItemClick; the tv_company case uses it to
            // start the stock switch page.
            me.yokeyword.fragmentation.SupportFragment topFragment = (me.yokeyword.fragmentation.SupportFragment) getParentFragment().getParentFragment().getParentFragment();
            switch (view.getId()) {
                case R.id.iv_share:
                    ShareUtils.showWebShareDialog(_mActivity, item.getUrl(), item.getTitle(), item.getSummary(), null, item.getType(), item.get_id());
                    break;
                case R.id.iv_collection:
                    // Without a login token the login page opens and no collect request is sent.
                    if (!UserSettings.hasToken()) {
                        ((me.yokeyword.fragmentation.SupportFragment) getParentFragment().getParentFragment().getParentFragment()).start(LoginFragment.newInstance());
                    } else {
                        showLoadingDialog();
                        ActionParam actionParam = new ActionParam(item.get_id(), item.getType(), item.getCid(), String.valueOf(item.getDataType()));
                        ((ReportDetailContract.RiskInfoPresenter)presenter).showArticleState(item.isCollect(), actionParam);
                        // Posts a sticky NamedCode with code 8 if the item was already collected
                        // and 7 otherwise.
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new NamedCode(item.get_id(), item.isCollect()
                                ? 8 : 7));
                    }
                    break;
                case R.id.iv_zan:
                case R.id.tv_zan_count:
                    showLoadingDialog();
                    // Likes are not checked for a token, unlike collections; the posted code is 16
                    // if the item was already liked and 9 otherwise.
                    ActionParam actionParam = new ActionParam(item.get_id(), item.getType(), item.getCid(), String.valueOf(item.getDataType()));
                    ((ReportDetailContract.RiskInfoPresenter)presenter).showLikeState(item.isThumbsUp(), actionParam);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new NamedCode(item.get_id(), item.isThumbsUp()
                            ? 16 : 9));
                    break;
                case R.id.tv_company:
                    AnalyticsUtils.trackEvent("action_stockDetail_enter", "source", "关联公司");
                    topFragment.start(com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment.newInstance(item.getCid()));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * After each scroll this calls onShow when layoutManager.findFirstVisibleItemPosition() exceeds 10, and onDismiss
     * otherwise. setScrollStateListener must be called before the list can scroll, since the
     * listener is used without a null check.
     */
    class RiskScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager.findFirstVisibleItemPosition() > 10) {
                scrollStateListener.onShow();
            } else {
                scrollStateListener.onDismiss();
            }
        }
    }

    // Report type codes requested for each risk category
    private void addTypeIds(int type) {
        // Only flags 15, 16 and 17 add codes; any other flag, including 18, leaves all three lists
        // empty.
        switch (type) {
            case 15:
                type15Codes.add("30");
                type15Codes.add("31");
                type15Codes.add("32");
                type15Codes.add("33");
                type15Codes.add("99");
                break;
            case 16:
                type16Codes.add("37");
                type16Codes.add("38");
                type16Codes.add("39");
                type16Codes.add("40");
                break;
            case 17:
                type17Codes.add("10");
                type17Codes.add("11");
                type17Codes.add("35");
                break;
            default:
                break;
        }
    }

    /**
     * createPresenter returns this, so every cast of presenter to RiskInfoPresenter in this class
     * depends on it being a RiskPresenter.
     */
    public ReportDetailContract.RiskInfoPresenter buildPresenter() {
        return new RiskPresenter(this);
    }

    @Override
    public void initParams(@NonNull Bundle bundle) {

    }

    @Override
    protected void initViews() {
        // Adds the status bar height to the header's existing top padding rather than replacing
        // that padding.
        statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        flHeaderContainer.setPadding(flHeaderContainer.getPaddingLeft(), flHeaderContainer.getPaddingTop() + statusBarHeight,
                flHeaderContainer.getPaddingRight(), flHeaderContainer.getPaddingBottom());
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Without a presenter or a cid, no request is made and only mRiskInfoPtr.refreshComplete() runs.
        if (presenter != null && !TextUtils.isEmpty(cid)) {
            // Statistics mode sends the spinner's current label text as the period, and list mode
            // sends the three type-code lists.
            if (flag == 18) {
                ((ReportDetailContract.RiskInfoPresenter)presenter).showReportDetail(cid, spinnerViewPop.getText());
            } else {
                ((ReportDetailContract.RiskInfoPresenter)presenter).showReportTags(cid, type15Codes, type16Codes, type17Codes);
            }
        } else {
            mRiskInfoPtr.refreshComplete();
        }
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // Runs a reload deferred by resetForStock(cid, false) once: both flags are cleared first,
        // then the list jumps to the top and autoRefresh(true) starts.
        if (pendingLoad && !loadDone) {
            pendingLoad = false;
            loadDone = true;
            mRiskInfoRv.scrollToPosition(0);
            mRiskInfoPtr.autoRefresh(true);
        }
    }

    /**
     * Switches to another cid, clears whichever adapter exists, hides the list and shows the
     * content view. If resetNow is true it refreshes at once. If it is false, the reload waits:
     * resetForStock(id, false) followed by onResumePage reloads once, but an onStopView in between
     * cancels the reload.
     */
    public void resetForStock(String cid, boolean resetNow) {
        this.cid = cid;
        if (searchRiskAdapter != null) {
            searchRiskAdapter.setNewData(null);
        } else if (statisticsAdapter != null) {
            statisticsAdapter.setNewData(null);
        }
        mRiskInfoRv.setVisibility(View.GONE);
        multiStateView.showContent();
        if (resetNow) {
            mRiskInfoPtr.autoRefresh();
            pendingLoad = false;
        } else {
            pendingLoad = true;
            loadDone = false;
        }
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, meaning its top
        // is showing.
        return !mRiskInfoRv.canScrollVertically(-1);
    }

    @Override
    public void setReportErrorVisible(boolean visible) {
        // Ends the current load-more round and marks the end of the data; visible becomes
        // loadMoreEnd's gone argument, so true hides the end footer.
        dismissDialogs();
        searchRiskAdapter.loadMoreComplete();
        searchRiskAdapter.loadMoreEnd(visible);
    }

    @Override
    public void hideReportError() {
        // For an empty result this stops the refresh animation, shows the empty state and hides
        // the list.
        dismissDialogs();
        mRiskInfoPtr.refreshComplete();
        multiStateView.showEmpty();
        mRiskInfoRv.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        mRiskInfoPtr.refreshComplete();
    }

    @Override
    public void setReportErrorItems(List<Information> result, boolean isFirstPage) {
        // Each call replaces the whole adapter data with result rather than appending to it;
        // loadMoreComplete is called only for the first page.
        dismissDialogs();
        multiStateView.showContent();
        mRiskInfoRv.setVisibility(View.VISIBLE);
        if (searchRiskAdapter != null) {
            searchRiskAdapter.setNewData(result);
        }
        if (isFirstPage) {
            searchRiskAdapter.loadMoreComplete();
        }
        mRiskInfoPtr.refreshComplete();
    }

    @Override
    public void setReportErrorPair(PieStatistics.StatisticsBlock companyBlock, PieStatistics.StatisticsBlock stockBlock) {
        // stockBlock must be non-null here. It is marked as not self before the UI update is
        // posted onto mRiskInfoPtr's message queue.
        stockBlock.setSelf(false);
        mRiskInfoPtr.post(() -> FreeOptionRiskInfoFragment.this.refreshStatistics(companyBlock, stockBlock));
    }

    private void refreshStatistics(PieStatistics.StatisticsBlock companyBlock, PieStatistics.StatisticsBlock stockBlock) {
        // This null check covers a posted update that runs after unbind has set the views to null.
        // The refresh always stops first, and blocks with a zero count are dropped; for example, a
        // company count of 4 and a stock count of 0 shows only the company block. If both blocks
        // are dropped, the old data stays.
        if (mRiskInfoPtr != null) {
            mRiskInfoPtr.refreshComplete();
            if (statisticsAdapter == null || (companyBlock == null && stockBlock == null)) {
                return;
            }
            dismissDialogs();
            multiStateView.showContent();
            mRiskInfoRv.setVisibility(View.VISIBLE);
            List<PieStatistics.StatisticsBlock> blocks = new ArrayList<>();
            if (companyBlock != null && companyBlock.getCount() != 0) {
                blocks.add(companyBlock);
            }
            if (stockBlock != null && stockBlock.getCount() != 0) {
                blocks.add(stockBlock);
            }
            if (!blocks.isEmpty()) {
                statisticsAdapter.setNewData(blocks);
                mRiskInfoRv.scrollToPosition(0);
            }
        }
    }

    public void scrollToTop() {
        if (mRiskInfoRv != null) {
            mRiskInfoRv.scrollToPosition(0);
        }
    }

    public boolean isPastFirstPage() {
        // Reads the recycler's own layout manager instead of the field. This returns true once the
        // first visible position is 10 or more, while RiskScrollListener tests for more than 10.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRiskInfoRv.getLayoutManager();
        return layoutManager != null && layoutManager.findFirstVisibleItemPosition() >= 10;
    }

    @Override
    public void onStopView() {
        super.onStopView();
        // Stopping the view cancels any reload that resetForStock left pending.
        loadDone = true;
        pendingLoad = false;
    }

    @OnClick({R.id.iv_left_arrow, R.id.iv_search_stock,R.id.to_risklist_layout})
    public void onViewClicked(View view) {
        // Back calls goBack, search opens SearchStockFragment on this fragment's stack, and the
        // risk list opens on the root fragment with the stored cid and stock details.
        switch (view.getId()) {
            case R.id.iv_left_arrow:
                goBack();
                break;
            case R.id.iv_search_stock:
                AnalyticsUtils.trackEvent("action_click_search", "source", "个股详情");
                start(new SearchStockFragment());
                break;
            case R.id.to_risklist_layout:
                FreeOptionRiskListFragment riskListFragment = FreeOptionRiskListFragment.newInstanceForStock(cid, stockName, stockCode, isKeChuang);
                getRootFragment().start(riskListFragment);
                break;

        }
    }
}
