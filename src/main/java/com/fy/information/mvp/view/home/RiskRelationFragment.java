/*
 * Shows a company's related-risk screen: a one-entry relation list above a paged list of risk
 * items, both inside a pull-to-refresh frame. The arguments stored by newInstance are read in
 * loadData, which also wires both lists, the buttons and the retry action. onRefreshData requests
 * the relation and the first risk page, and the results are handled in onCompanyHeader and
 * onCompanyItem. Paging state in hasNextPage and miniSort is set by each risk response and read by
 * onLoadMore to ask for the next page. Item clicks and event-bus results keep like and collect
 * states in step across screens.
 */
package com.fy.information.mvp.view.home;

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
import com.fy.information.bean.Information2;
import com.fy.information.bean.InformationList;
import com.fy.information.bean.RelationInfo;
import com.fy.information.bean.RelationResult;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.home.CompanyContract;
import com.fy.information.mvp.presenter.home.RelationRiskPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.adapter.DynamicRiskAdapter;
import com.fy.information.mvp.view.adapter.RiskRelationsAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;
import com.fy.information.widgets.loadmore.LoadMoreView2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件名: RiskRelationFragment
 * <p/>
 * 功能:公司关联风险二级页面fragment
 */

public class RiskRelationFragment extends FavoriteLikeFragmentView implements CompanyContract.CompanyCallback {



    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rv_risk)
    RecyclerView rvRisk;
    @BindView(R.id.pfl_relation)
    PtrFrameLayout pflRelation;
    @BindView(R.id.rv_relations)
    RecyclerView rvRelations;

    /**
     * Copied from the last risk response's page info; while false, onLoadMore sends no request.
     */
    boolean hasNextPage;
    /**
     * Sort cursor from the last risk page, sent back as the sort parameter to fetch the following
     * page; an empty sort means the first page.
     */
    long miniSort;
    private View rootView;
    private DynamicRiskAdapter riskAdapter;
    private LinearLayoutManager riskLayoutManager;

    /**
     * Filled from the arguments in loadData and sent with every request built by loadRisks and
     * loadRelations.
     */
    private String cid;
    private String relatedCid;
    private String relationship;

    private RiskRelationsAdapter relationsAdapter;
    private LinearLayoutManager relationsLayoutManager;

    /**
     * Arguments are read in loadData instead, so nothing is done here.
     */
    @Override
    public void initParams(@NonNull Bundle args) {

    }

    /**
     * The keys cid, rCid and rRelationship must match those read in loadData, and the same names
     * are reused as request parameter keys.
     */
    public static RiskRelationFragment newInstance(String cid, String relatedCid, String relationship) {
        RiskRelationFragment fragment = new RiskRelationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("rCid", relatedCid);
        bundle.putString("rRelationship", relationship);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Later code casts presenter to CompanyContract.CompanyView, so the presenter made here has to
     * implement that interface.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return createRelationPresenter();
    }


    public CompanyContract.CompanyView createRelationPresenter() {
        return new RelationRiskPresenter(this);
    }

    /**
     * A TypeCodeResult reloads both lists, while NamedCode and FlaggedText go to the risk adapter
     * so items reflect state changes posted elsewhere, including the sticky NamedCode events this
     * fragment posts on like and collect clicks.
     */
    @Override
    public void recieveEventBus(ResultBase result) {
        super.recieveEventBus(result);
        if (result instanceof TypeCodeResult) {
            onRefreshData();
        } else if (result instanceof NamedCode) {
            if (riskAdapter != null) {
                riskAdapter.onStateChanged((NamedCode) result);
            }
        } else if (result instanceof FlaggedText) {
            riskAdapter.onRefreshEvent((FlaggedText) result);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's top padding so its content sits below the
        // status bar; the other three paddings are kept.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(), rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void loadData() {
        // getArguments returns null unless the fragment was created through newInstance or given
        // arguments some other way, and these reads would then fail.
        cid = getArguments().getString("cid");
        relatedCid = getArguments().getString("rCid");
        relationship = getArguments().getString("rRelationship");

        ivBack.setOnClickListener(this::onBackClicked);
        ivGoTop.setOnClickListener(this::onGoTopClicked);

        riskAdapter = new DynamicRiskAdapter();
        riskAdapter.setLoadMoreView(new LoadMoreView2());
        riskLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
        riskAdapter.setOnLoadMoreListener(this::onLoadMore);
        // Only the risk list gets the item-click and scroll handlers; the relations list is wired
        // solely through its relation click listener below.
        setupRecyclerView(rvRisk, riskLayoutManager, riskAdapter, new DividerItemDecoration(BaseApplication.appContext, 0.0F), null, new ItemClickHandler(), new ScrollHandler());

        relationsAdapter = new RiskRelationsAdapter();
        relationsLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
        setupRecyclerView(rvRelations, relationsLayoutManager, relationsAdapter, null, null, null, null);
        relationsAdapter.setListener(new RiskRelationsAdapter.OnRelationClickListener() {
            @Override
            public void onRelationClick(BaseQuickAdapter adapter, int position) {
                // Opens the stock switch screen for the relation's affected company rather than
                // the company this screen was opened for.
                RelationInfo relationInfo = (RelationInfo) adapter.getData().get(position);
                RiskRelationFragment.this.start(FreeOptionStockSwitchFragment.newInstance(relationInfo.getAffectedCid()));
            }
        });

        setupPtr(pflRelation, true);
        setupListAdapter(null, null, R.id.fl_container);
        // The state view's retry action reloads everything through onPtrRefresh.
        multiStateView.setRetryListener(this::onPtrRefresh);
    }

    private void onBackClicked(View view) {
        _mActivity.onBackPressed();
    }

    private void onGoTopClicked(View view) {
        rvRisk.smoothScrollToPosition(0);
    }

    /**
     * miniSort from the previous page is the cursor; type 1 is passed, as in every request this
     * class makes.
     */
    private void onLoadMore() {
        if (hasNextPage) {
            loadRisks(miniSort + "", 1);
        }
    }

    private void onPtrRefresh(View v) {
        onRefreshData();
    }

    /**
     * The empty sort passed here is what makes onCompanyItem replace the list rather than append
     * to it.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        loadRelations(1);
        loadRisks("", 1);
    }

    /**
     * Pull-to-refresh is allowed only while the risk list cannot scroll further up, that is, when
     * it is at its top.
     */
    @Override
    public boolean canPullToRefresh() {
        return !rvRisk.canScrollVertically(-1);
    }

    /**
     * A plain tap on a risk item opens its detail screen for a result; taps on child views toggle
     * like or collect, share, or open the item's company.
     */
    class ItemClickHandler extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information2 information2 = (Information2) adapter.getData().get(position);
            startForResult(DetailFragment.newInstance(information2.getType(), information2.getCid(), information2.getId()), 257);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            Information2 information2 = (Information2) adapter.getData().get(position);

            switch (view.getId()) {
                // The current like flag is sent so the presenter can act on it, and a sticky
                // NamedCode whose code depends on that same flag is posted for subscribers to
                // update the item.
                case R.id.iv_zan://喜欢
                case R.id.tv_zan_count:
                    showShortLoading();
                    ActionParam param = new ActionParam(information2.getId(), information2.getType(), information2.getCid(), String.valueOf(information2.getDataType()));
                    ((CompanyContract.CompanyView) presenter).showLikeState(information2.isThumbsUp(), param);
                    EventBus.getDefault().postSticky(new NamedCode(information2.getId(), information2.isThumbsUp() ? 16 : 9));
                    break;
                case R.id.iv_share://分享
                    ShareUtils.showWebShareDialog(_mActivity, information2.getUrl(), information2.getTitle(), information2.getSummary(), null, information2.getType(), information2.getId());
                    break;
                // Collecting needs a login: without a token the login screen opens and neither a
                // request nor an event is sent.
                case R.id.iv_collection://收藏
                    if (!UserSettings.hasToken()) {
                        start(LoginFragment.newInstance());
                        return;
                    }
                    showShortLoading();
                    ActionParam param2 = new ActionParam(information2.getId(), information2.getType(), information2.getCid(), String.valueOf(information2.getDataType()));
                    ((CompanyContract.CompanyView) presenter).showArticleState(information2.isCollection(), param2);
                    EventBus.getDefault().postSticky(new NamedCode(information2.getId(), information2.isCollection() ? 8 : 7));
                    break;
                case R.id.tv_company:
                    AnalyticsUtils.onEvent("action_stockDetail_enter", "source", "关联公司");
                    RiskRelationFragment.this.start(FreeOptionStockSwitchFragment.newInstance(information2.getCid()));
                    break;
                default:
            }


        }
    }

    class ScrollHandler extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The first attached child is the topmost visible row, so the go-top button shows once
            // that row is item 10 or later; at position 9 it stays hidden.
            View view = recyclerView.getChildAt(0);
            // ivGoTop can be null once unbind has cleared the bound fields.
            if (view != null && ivGoTop != null) {
                if (recyclerView.getChildAdapterPosition(view) >= 10) {//大于第10项才显示
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * The refresh indicator is stopped whatever the status; on status one with data, the single
     * relation is wrapped in a one-item list and the list is shown, otherwise it stays as it was.
     */
    @Override
    public void onCompanyHeader(RelationResult relationResult) {
        pflRelation.refreshComplete();
        if (isStatusOne(relationResult.getStatus())) {
            if (relationResult.getData() != null) {
                List<RelationInfo> data = new ArrayList<>();
                data.add(relationResult.getData().getRelation());
                relationsAdapter.setNewData(data);
                rvRelations.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Page info is read before the status check, so getPage() must be non-null even for a failed
     * response; an empty sort marks a first-page load that replaces the data, and a non-empty one
     * appends.
     */
    @Override
    public void onCompanyItem(InformationList result, String sort) {
        hasNextPage = result.getPage().isHasNextPage();
        miniSort = result.getPage().getMiniSort();
        pflRelation.refreshComplete();
        if (isStatusOne(result.getStatus())) {
            riskAdapter.loadMoreComplete();
            // An empty first page shows the empty state, while an empty later page only ends
            // load-more.
            if (result.getData() == null || result.getData().size() <= 0) {
                if (TextUtils.isEmpty(sort)) {
                    multiStateView.showEmpty();
                    riskAdapter.loadMoreEnd(true);
                } else {
                    riskAdapter.loadMoreEnd();
                }
            } else {
                // Requests ask for pageSize 10, so 10 or more items leaves load-more open; a page
                // of 7, for example, is shown and then load-more is ended.
                if (result.getData().size() >= 10) {
                    if (TextUtils.isEmpty(sort)) {
                        riskAdapter.setNewData(result.getData());
                        rvRisk.scrollToPosition(0);
                        multiStateView.showContent();
                    } else {
                        riskAdapter.addData(result.getData());
                    }
                } else {//小于10条不用再上拉加载更多了
                    if (TextUtils.isEmpty(sort)) {
                        riskAdapter.setNewData(result.getData());
                        rvRisk.scrollToPosition(0);
                        multiStateView.showContent();
                        riskAdapter.loadMoreEnd(true);
                    } else {
                        riskAdapter.addData(result.getData());
                        riskAdapter.loadMoreEnd();
                    }

                }
            }
        } else {
            // On a failed status a first load just ends load-more, while a later page reports a
            // load-more failure to the adapter.
            if (TextUtils.isEmpty(sort)) {
                riskAdapter.loadMoreEnd(true);
            } else {
                riskAdapter.loadMoreFail();
            }
        }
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

    /**
     * Like and share errors only close the loading indicator.
     */
    @Override
    public void showLikeError() {
        dismissLoading();
    }

    @Override
    public void showShareError() {
        dismissLoading();
    }

    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        // Ends the refresh animation so a failed request does not leave the pull-to-refresh header
        // spinning.
        pflRelation.refreshComplete();
    }

    @Override
    public void onDestroyCleanup() {
        super.onDestroyCleanup();
        dismissDialogs();
    }

    /**
     * sort is the paging cursor, empty for the first page; the pageSize of 10 matches the
     * threshold checked in onCompanyItem.
     */
    private void loadRisks(String sort, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("sort", sort);
        params.put("cid", cid);
        params.put("rCid", relatedCid);
        params.put("rRelationship", relationship);
        params.put("pageSize", 10);

        ((CompanyContract.CompanyView)presenter).showCompanyDetail(params, type);
    }

    /**
     * Sends the same identifiers as loadRisks but no sort or page size.
     */
    private void loadRelations(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", cid);
        params.put("rCid", relatedCid);
        params.put("rRelationship", relationship);
        ((CompanyContract.CompanyView)presenter).showCompanyList(params, type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_riskrelation;
    }
}
