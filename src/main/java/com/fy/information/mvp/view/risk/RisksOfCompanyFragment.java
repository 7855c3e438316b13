/*
 * Shows a pull-to-refresh, paged list of risk records for one company, with a filter dialog whose
 * condition groups come from a bundled JSON asset. loadData reads the "cid" and "name" arguments,
 * builds the dialog and adapters, and wires listeners; onRefreshData relies on the riskAdapter
 * created there. Refresh and load-more both go through loadRisks, which sends the company id, a
 * sort cursor and four filter lists to the presenter. The presenter answers through showRisks,
 * which replaces the list when the cursor was empty and appends otherwise. minSort carries the
 * cursor between pages, and the four filter lists are shared by the dialog buttons and every
 * request.
 */
package com.fy.information.mvp.view.risk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ConditionsBean;
import com.fy.information.bean.InformationPage;
import com.fy.information.bean.RiskBean;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.TopicContract;
import com.fy.information.mvp.presenter.list.ChannelDetailPresenter;
import com.fy.information.mvp.view.adapter.SearchConditionTypeAdapter;
import com.fy.information.mvp.view.adapter.SearchRiskAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.AssetReader;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.PageStateLayout;
import com.fy.information.widgets.loadmore.LoadMoreView2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RisksOfCompanyFragment extends BaseMvpListFragment
        implements View.OnClickListener, TopicContract.TopicModelContract {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_filter)
    TextView tvFilter;

    @BindView(R.id.tv_tittle)
    TextView tvTittle;

    @BindView(R.id.rv_risk)
    RecyclerView rvRisk;

    @BindView(R.id.pfl_risk)
    PtrFrameLayout pflRisk;

    @BindView(R.id.pgsl_risk)
    PageStateLayout pgslRisk;

    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;

    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;

    /**
     * Read from the "cid" argument in loadData and sent as "cid" with every request.
     */
    private String companyId;

    private String companyName;

    private SearchRiskAdapter riskAdapter;

    // Sort key of the last loaded page, used to request the next page
    private String minSort;

    private LinearLayoutManager layoutManager;

    private AlertDialog filterDialog;

    private View filterView;

    private TextView resetButton;

    private TextView ensureButton;

    private SearchConditionTypeAdapter filterAdapter;

    /**
     * The four filter lists start empty, so the first request sends no conditions; tv_ensure
     * replaces each list with the dialog's selection for its group, and tv_filter pushes the lists
     * back into the dialog.
     */
    private List<String> riskFilter = new ArrayList<>();

    private List<String> punishFilter = new ArrayList<>();

    private List<String> relationFilter = new ArrayList<>();

    private List<String> superviseFilter = new ArrayList<>();

    /**
     * Delegates to newPresenter; loadRisks later casts the presenter back to TopicViewContract, so
     * the two must stay in step.
     */
    @Override
    public BaseContract.BasePresenter createPresenter() {
        return newPresenter();
    }

    public TopicContract.TopicViewContract newPresenter() {
        return new ChannelDetailPresenter(this);
    }

    /**
     * loadData reads "cid" and "name" back from these arguments, so creating the fragment without
     * this factory leaves getArguments() null there.
     */
    public static RisksOfCompanyFragment newInstance(String cid, String name) {
        RisksOfCompanyFragment fragment = new RisksOfCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * FlaggedText events, such as the one posted when a row is opened, are handed to the adapter
     * so it can update that row; other ResultBase types only reach the superclass.
     */
    @Override
    public void recieveEventBus(ResultBase result) {
        super.recieveEventBus(result);
        if (result instanceof FlaggedText) {
            riskAdapter.onRefreshEvent((FlaggedText) result);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's top padding so its content sits below the
        // status bar; the other three paddings are kept as they were.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(),
                rlTittlebar.getPaddingTop() +
                        ScreenUtils.getStatusBarHeight(BaseApplication.appContext),
                rlTittlebar.getPaddingRight(),
                rlTittlebar.getPaddingBottom());

    }

    @Override
    public void loadData() {

        companyId = getArguments().getString("cid");
        companyName = getArguments().getString("name");

        tvTittle.setText(companyName);

        // Runs before tv_filter gets its listener so that filterAdapter already exists when the
        // filter button is tapped.
        initFilterDialog();

        tvFilter.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivGoTop.setOnClickListener(this);

        riskAdapter = new SearchRiskAdapter();

        layoutManager = new LinearLayoutManager(BaseApplication.appContext);

        riskAdapter.setLoadMoreView(new LoadMoreView2());

        // Load-more asks for the page after the cursor saved by the last successful response.
        riskAdapter.setOnLoadMoreListener(this::loadMore);


        setupRecyclerView(rvRisk, layoutManager, riskAdapter, null,
                null, new ItemClickListener(),new ScrollListener());

        setupPtr(pflRisk, true);


    }

    private void loadMore() {
        // Passes 1 as loadAft, the same value onRefreshData sends when the list already holds
        // rows.
        loadRisks(minSort, 1);
    }

    /**
     * Inflates the dialog layout, pins its window to the top-right corner just below the title
     * bar, and fills the condition-type list from RiskSearchConditionFilter.json parsed by Gson
     * into a ConditionsBean.
     */
    private void initFilterDialog() {
        filterView = getLayoutInflater().inflate(R.layout.dialog_risk_condition_filter, null,
                false);
        RecyclerView rvConditionType =
                (RecyclerView) filterView.findViewById(R.id.rv_condition_type);
        ensureButton = (TextView) filterView.findViewById(R.id.tv_ensure);
        resetButton = (TextView) filterView.findViewById(R.id.tv_reset);

        resetButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);

        filterDialog = new AlertDialog.Builder(getActivity(),
                R.style.AlertDialogStyle)
                .setView(filterView)
                .create();

        Window window = filterDialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        // Offsets the dialog down by the title bar height so it opens under the title bar rather
        // than over it.
        attributes.y = (int) BaseApplication.appContext.getResources().getDimension(
                R.dimen.tittlebar_height);
        window.setAttributes(attributes);

        String json = AssetReader.readAsset("RiskSearchConditionFilter.json",
                BaseApplication.appContext);
        ConditionsBean conditionsBean = (ConditionsBean) GsonHelper.getInstance().fromJson(json,
                (Type) ConditionsBean.class);

        filterAdapter = new SearchConditionTypeAdapter(conditionsBean);

        rvConditionType.setLayoutManager(new LinearLayoutManager(BaseApplication.appContext));
        rvConditionType.setAdapter(filterAdapter);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();

        // An empty sort requests the first page, which showRisks treats as a replace; loadAft is 1
        // when the adapter already has rows and 0 when it is empty.
        loadRisks("",  riskAdapter.hasData() ? 1 : 0);
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, that is, when it
        // is at its top.
        return !rvRisk.canScrollVertically(-1);
    }

    @Override
    public void showError(@android.support.annotation.Nullable Throwable e) {
        super.showError(e);
        if (e != null) {
            com.socks.library.KLog.e(e.getCause());
        }
        // Ends the refresh animation so the header does not keep spinning after a failed request.
        pflRisk.refreshComplete();
    }


    /**
     * Builds the request: sign, cid, sort, and a nested condition map holding the four filter
     * lists under "relations", "supervise", "punish" and "risk"; empty lists are sent as they are.
     */
    private void loadRisks(String sort, int loadAft) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", companyId);
        params.put("sort", sort);

        Map<String, Object> condition = new HashMap<>();
        condition.put("relations", relationFilter);
        condition.put("supervise", superviseFilter);
        condition.put("punish", punishFilter);
        condition.put("risk", riskFilter);

        params.put("condition", condition);

        ((TopicContract.TopicViewContract) presenter).loadSearchResults(params ,loadAft);
    }


    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The go-top button shows once the last visible position passes 15, e.g. position 16
            // shows it and 15 hides it.
            if (layoutManager.findLastVisibleItemPosition() > 15) {
                ivGoTop.setVisibility(View.VISIBLE);
            } else {
                ivGoTop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRisks(InformationPage data, String sort) {
        pflRisk.refreshComplete();
        pgslRisk.showContent();
        riskAdapter.loadMoreComplete();

        if (isStatusOne(data.getStatus())) {
            if (data.getData() != null && data.getData().getDataList() != null) {
                // The cursor is updated on every successful page with a non-null list, converted
                // to a string by concatenation.
                minSort = data.getData().getMinSort() + "";
                // Ten or more rows leave load-more open for another page; e.g. 10 rows are shown
                // and paging continues, while 7 rows are shown and paging ends.
                if (data.getData().getDataList().size() >= 10) {

                    if (TextUtils.isEmpty(sort)) {

                        riskAdapter.setNewData(data.getData().getDataList());

                        rvRisk.scrollToPosition(0);

                    } else {

                        riskAdapter.addData(data.getData().getDataList());
                    }

                } else {
                    if (TextUtils.isEmpty(sort)) {

                        if (data.getData().getDataList().size() == 0) {
                            pgslRisk.showEmpty();
                        } else {
                            riskAdapter.setNewData(data.getData().getDataList());
                            rvRisk.scrollToPosition(0);

                            // A short first page ends paging and hides the load-more footer, since
                            // there is nothing more to fetch.
                            riskAdapter.loadMoreEnd(true);
                        }
                    } else {
                        riskAdapter.addData(data.getData().getDataList());

                        riskAdapter.loadMoreEnd();
                    }
                }
            } else {

                // Null data or list: a first page shows the empty state, a later page just ends
                // paging and keeps the rows already shown.
                if (TextUtils.isEmpty(sort)) {
                    riskAdapter.loadMoreEnd(true);
                    pgslRisk.showEmpty();
                } else {
                    riskAdapter.loadMoreEnd();
                }
            }
        } else {

            // A non-success status on the first page shows the empty state; on a later page
            // load-more is marked failed so it can be retried.
            if (TextUtils.isEmpty(sort)) {
                riskAdapter.loadMoreEnd(true);
                pgslRisk.showEmpty();
            } else {
                riskAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                hostActivity.onBackPressed();
                break;
            case R.id.iv_go_top:
                rvRisk.scrollToPosition(0);
                break;
            case R.id.tv_ensure:

                // Groups 0 to 3 map to relations, supervise, punish and risk, matching the keys in
                // loadRisks; the list then scrolls to the top and a pull refresh starts with the
                // new filters.
                relationFilter = filterAdapter.getSelectedItems(0);
                superviseFilter = filterAdapter.getSelectedItems(1);
                punishFilter = filterAdapter.getSelectedItems(2);
                riskFilter = filterAdapter.getSelectedItems(3);

                rvRisk.scrollToPosition(0);
                pflRisk.autoRefresh(true);

                filterDialog.dismiss();
                break;
            case R.id.tv_filter:


                // Restores the confirmed filters before showing the dialog, so selections changed
                // and not confirmed last time are discarded.
                filterAdapter.setSelectedItems(0,relationFilter);
                filterAdapter.setSelectedItems(1,superviseFilter);
                filterAdapter.setSelectedItems(2,punishFilter);
                filterAdapter.setSelectedItems(3,riskFilter);

                filterDialog.show();

                break;
            case R.id.tv_reset:
                // Clears only the dialog's selections; the active filters stay as they are until
                // tv_ensure is tapped.
                filterAdapter.clearAllSelections();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_riskofcompany;
    }

    class ItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Posts a FlaggedText with the row id, the event type recieveEventBus forwards to the
            // adapter, then opens the detail page with the row's type, cid and id.
            RiskBean riskBean = (RiskBean) adapter.getData().get(position);
            EventBus.getDefault().post(new FlaggedText(riskBean.get_id(), true));



            start(DetailFragment.newInstance(riskBean.getType(), riskBean.getCid(),riskBean.get_id()));
        }


        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            switch (view.getId()){
                case R.id.tv_company:
                    // Logs the stock-detail entry with its source label, then opens the stock page
                    // for the row's cid.
                    AnalyticsUtils.onEvent("action_stockDetail_enter", "source", "关联公司");
                    RiskBean riskBean = (RiskBean) adapter.getData().get(position);
                    start(FreeOptionStockSwitchFragment.newInstance(riskBean.getCid()));
                    break;
            }
        }

    }



}
