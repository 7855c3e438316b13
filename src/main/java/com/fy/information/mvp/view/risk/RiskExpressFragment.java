/*
 * Shows a paged list of express news with pull-to-refresh, load-more, an empty view, a go-to-top
 * button and per-item actions: opening details, opening the company, collecting, sharing and
 * liking. A PagedListPresenter loads the data and answers through showExpressList, showEmptyView,
 * finishLoadMore and showError. Item actions send the current collect or like state to the
 * presenter and post a sticky NamedCode. NamedCode and FlaggedText events that reach
 * recieveEventBus update the matching rows in place. A result from the settings screen scrolls the
 * list to the top and starts a fresh pull refresh.
 */
package com.fy.information.mvp.view.risk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.ExpressBean;
import com.fy.information.event.ResultBase;
import com.fy.information.event.ErrorCodeResult;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.SearchContract;
import com.fy.information.mvp.presenter.list.PagedListPresenter;
import com.fy.information.mvp.view.FavoriteLikeView;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.RiskExpressAdapter;
import com.fy.information.mvp.view.adapter.SearchNewsAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.information.InformationLableListFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RiskExpressFragment extends FavoriteLikeView implements SearchContract.SearchModelContract {

    @BindView(R.id.rv_risk_express)
    RecyclerView mRiskExpressRv;
    @BindView(R.id.ptr_risk_express)
    PtrFrameLayout mRiskExpressPtr;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindView(R.id.fl_empty)
    FrameLayout mEmptyView;
    /**
     * Shown by RiskExpressScrollListener once the list is ten or more items from the top, and used
     * to jump back to the top.
     */
    @BindView(R.id.iv_go_top)
    ImageView mTabTopBt;

    private LinearLayoutManager layoutManager;
    private RiskExpressAdapter adapter;

    @Override
    public SearchContract.SearchViewContract createPresenter() {
        // The presenter is a PagedListPresenter, which the handlers below cast to
        // SearchViewContract.
        return createSearchPresenter();
    }

    public SearchContract.SearchViewContract createSearchPresenter() {
        return new PagedListPresenter(this);
    }

    public static RiskExpressFragment newInstance() {
        Bundle args = new Bundle();
        RiskExpressFragment fragment = new RiskExpressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void recieveEventBus(ResultBase result) {
        super.recieveEventBus(result);
        // Both branches act only when the adapter implements StateSynchronousAdapter. NamedCode is
        // passed through to it as is.
        if (result instanceof NamedCode) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onStateChanged((NamedCode) result);
            }
        } else if (result instanceof FlaggedText) {
            if (adapter instanceof StateSynchronousAdapter) {
                // Looks up the row by the event's text. The day news screen posts such an event
                // with an item id when a row is opened, so a matching row here is marked read. A
                // negative index means the id is not in this list, and the event is ignored.
                int position = ((StateSynchronousAdapter) adapter).indexOfId(((FlaggedText) result).text);
                if (position >= 0) {
                    ExpressBean expressBean = (ExpressBean) adapter.getData().get(position);
                    expressBean.setRead(true);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        int statusSize = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        // Adds the status bar height to the existing top padding. Each call adds it again, so this
        // must run once per created view.
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusSize, mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    @Override
    public void loadData() {
        layoutManager = new LinearLayoutManager(_mActivity);
        adapter = new RiskExpressAdapter();
        adapter.setOnLoadMoreListener(new RiskExpressLoadMoreListener());
        adapter.setLoadMoreView(new CollectionLoadMoreView());
        // Also attaches the item click handler and the scroll listener that toggles the go-to-top
        // button.
        setupRecyclerView(mRiskExpressRv, layoutManager, adapter, new DividerItemDecoration(_mActivity, 0), null, new RiskExpressItemClickListener(),
                new RiskExpressScrollListener());
        mRiskExpressRv.setAdapter(adapter);
        adapter.setTagClickListener(new SearchNewsAdapter.OnItemTagClickListener() {
            @Override
            public void onItemTagClick(int tagId) {
                // Opens the tag's list screen, passing 15 and the clicked tag id.
                start(InformationLableListFragment.newInstance(15, tagId));
            }
        });
        setupPtr(mRiskExpressPtr, true);
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        boolean flag = initialized;
    }

    @Override
    public void onPausePage() {
        super.onPausePage();
    }

    @Override
    public void finishLoadMore(boolean finished) {
        adapter.loadMoreComplete();
        // finished is passed straight to loadMoreEnd after the pending load-more is closed.
        adapter.loadMoreEnd(finished);
    }

    @Override
    public void showExpressList(List<ExpressBean> expressBeanList) {
        mRiskExpressPtr.refreshComplete();
        mRiskExpressRv.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // The adapter gets its own ArrayList. Later changes on either side do not alter the other
        // list.
        adapter.setNewData(copyList(expressBeanList));
        adapter.loadMoreComplete();
    }

    private List<ExpressBean> copyList(List<ExpressBean> list) {
        return new ArrayList<>(list);
    }

    @Override
    public void showEmptyView() {
        mRiskExpressPtr.refreshComplete();
        // Clearing the data means the next showError sees an empty list and keeps the empty view.
        adapter.setNewData(null);
        mRiskExpressRv.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_left_arrow)
    public void finishFragment() {
        pop();
    }

    @OnClick(R.id.tv_time_line_risk_express_setting)
    public void jumpToRiskExpressSetting() {
        // The result arrives in onFragmentResult, which checks only the result code, not 1639.
        startForResult(RiskExpressSettingFragment.newInstance(), 1639);
    }

    @OnClick(R.id.iv_go_top)
    public void tabTop() {
        mRiskExpressRv.scrollToPosition(0);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code 271 with RISK_EXPRESS set to true reloads the list. A missing bundle or
        // a false flag leaves it as it is.
        if (resultCode == 271) {
            if (data != null) {
                if (data.getBoolean("RISK_EXPRESS", false)) {
                    mRiskExpressRv.scrollToPosition(0);
                    mRiskExpressPtr.autoRefresh();
                }
            }
        }
    }

    @Override
    public void showError(@Nullable Throwable throwable) {
        super.showError(throwable);
        // The base error handling runs first, then any loading indicator is hidden before the list
        // state is decided.
        hideLoading();
        // With no data loaded the error shows the empty view. Otherwise the list stays visible and
        // only the active request is wound down: the ptr path when isRefreshing() holds, or else a pending
        // load-more.
        if (adapter != null && adapter.getData().isEmpty()) {
            showEmptyView();
        } else {
            if (mRiskExpressPtr.isRefreshing()) {
                mRiskExpressPtr.refreshComplete();
            } else {
                if (adapter != null && adapter.isLoading()) {
                    // Passing true ends paging for the failed load-more.
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }

    @Override
    public void showLikeError() {

    }

    @Override
    public void showShareError() {

    }

    class RiskExpressScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View childAt = recyclerView.getChildAt(0);
            if (childAt != null) {
                // With adapter position 12 first on screen, the button shows; at 9 it hides. With
                // no attached child, the button keeps its current visibility.
                if (recyclerView.getChildAdapterPosition(childAt) >= 10) {
                    mTabTopBt.setVisibility(View.VISIBLE);
                } else {
                    mTabTopBt.setVisibility(View.GONE);
                }
            }
        }
    }

    class RiskExpressItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            ExpressBean expressBean = (ExpressBean) adapter.getItem(position);
            // Opens the detail screen with the item's type, company id and item id.
            start(DetailFragment.newInstance(expressBean.getType(), expressBean.getCid(), expressBean.get_id()));
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            ExpressBean expressBean = (ExpressBean) adapter.getItem(position);
            String cid = expressBean.getCid();
            if (id == R.id.tv_company) {
                // Without its own cid, an item falls back to the first company in its list. If
                // neither gives a non-empty cid, the tap does nothing.
                if (TextUtils.isEmpty(cid)) {
                    if (expressBean.getCompanyList() != null && !expressBean.getCompanyList().isEmpty()) {
                        cid = expressBean.getCompanyList().get(0).getCid();
                    }
                }
                if (!TextUtils.isEmpty(cid)) {
                    AnalyticsUtils.onEvent("action_stockDetail_enter", "source", "关联公司");
                    start(FreeOptionStockSwitchFragment.newInstance(cid));
                }
            } else if (id == R.id.iv_collection) {
                // Collecting needs a login token; without one, the login screen opens instead.
                if (UserSettings.hasToken()) {
                    ActionParam actionParam = new ActionParam(expressBean.get_id(), expressBean.getType(), cid, String.valueOf(expressBean
                            .getDataType()));
                    ((SearchContract.SearchViewContract) presenter).showArticleState(expressBean.isCollect(), actionParam);
                    // The code sent depends on the state before the tap: 8 if the item was
                    // collected, 7 if not. It is the same event type that recieveEventBus forwards
                    // to the adapter.
                    EventBus.getDefault().postSticky(new NamedCode(expressBean.get_id(), expressBean.isCollect() ? 8 : 7));
                } else {
                    start(LoginFragment.newInstance());
                }
            } else if (id == R.id.iv_share) {
                ShareUtils.showWebShareDialog(_mActivity, expressBean.getUrl(), expressBean.getTitle(), expressBean.getSummary(), null, expressBean.getType(), expressBean
                        .get_id());
            } else if (id == R.id.tv_zan_count || id == R.id.iv_zan) {
                // Unlike collecting, liking is not gated on a login token.
                ActionParam actionParam = new ActionParam(expressBean.get_id(), expressBean.getType(), cid, String.valueOf(expressBean
                        .getDataType()));
                ((SearchContract.SearchViewContract) presenter).showLikeState(expressBean.isThumbsUp(), actionParam);
                // As with collecting, the code reflects the state before the tap: 16 if already
                // liked, 9 if not.
                EventBus.getDefault().postSticky(new NamedCode(expressBean.get_id(), expressBean.isThumbsUp() ? 16 : 9));
            } else {
                com.socks.library.KLog.d("informationLog", "useless view clicked!");
            }
        }
    }

    class RiskExpressLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            com.socks.library.KLog.e("rv_presenter", "LoadMoreMethodInvoke!");
            ((SearchContract.SearchViewContract) presenter).loadMore();
            // After four seconds, a load-more that is still running is only marked complete, not
            // ended, so paging can be requested again. The day news screen instead ends paging
            // after six seconds.
            mRiskExpressRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && adapter.isLoading()) {
                        adapter.loadMoreComplete();
                    }
                }
            }, 1000 * 4);
        }
    }

    @Override
    public boolean canPullToRefresh() {
        // canScrollVertically(-1) is false only at the top of the list, so a pull only refreshes
        // from there.
        return !mRiskExpressRv.canScrollVertically(-1);
    }

    @Override
    public void onRefreshData() {
        ((SearchContract.SearchViewContract) presenter).refresh();
    }

    @Override
    public void onDestroyCleanup() {
        super.onDestroyCleanup();
        // Posts a non-sticky ErrorCodeResult with code 18 once the base cleanup has run.
        EventBus.getDefault().post(new ErrorCodeResult(18));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_express;
    }

}
