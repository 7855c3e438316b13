/*
 * Shows a risk news feed in a pull-to-refresh list and opens a detail screen for a tapped card,
 * picked by the card's origin. The fragment creates a NewsListPresenter and reaches it through the
 * base class's presenter field, cast to CouponContract.View2. The fragment asks it to refresh and
 * reads its counts, and the overridden view callbacks below fill, end or empty the list. Refresh
 * and load-more each post a delayed check that stops a spinner still running after 3000 or 6000
 * ms. After a detail screen opens, a sticky FlaggedText with the card id is posted, and
 * FlaggedText events received later are forwarded to the adapter.
 */
package com.fy.information.mvp.view.mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import me.yokeyword.fragmentation.SupportFragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.RiskNewsBean;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.CouponContract;
import com.fy.information.mvp.presenter4.NewsListPresenter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.MineRiskNewsListAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.mvp.view.home.DailyPreviewFragmentKt;
import com.fy.information.mvp.view.risk.RiskExpressSettingFragment;
import com.fy.information.utils.AdapterStateHelper;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.widgets.DividerItemDecoration;
import com.fy.information.widgets.MyNewsStickyItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * CouponContract.Presenter is the set of callbacks this fragment offers to the NewsListPresenter
 * that is built with it.
 */
public class RiskNewsFragment extends BaseMvpListFragment implements CouponContract.Presenter {

    /**
     * The three bound views are assigned by RiskNewsFragment_ViewBinding and set back to null when
     * it unbinds, so they are only usable in between.
     */
    @BindView(R.id.rv_item_list)
    RecyclerView mInformationsRV;
    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mInformationPTR;
    @BindView(R.id.top_container)
    FrameLayout mHeader;

    /**
     * Created in loadData and null before it, so callbacks that touch it assume loadData has
     * already run.
     */
    private MineRiskNewsListAdapter newsAdapter;

    /**
     * An empty Bundle is still attached, so getArguments() is non-null even though nothing is read
     * from it.
     */
    public static RiskNewsFragment newInstance() {
        Bundle args = new Bundle();
        RiskNewsFragment fragment = new RiskNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void recieveEventBus(ResultBase message) {
        // Only FlaggedText events are forwarded; the instanceof test on the adapter is also false
        // while newsAdapter is still null, so early events are dropped.
        if (message instanceof FlaggedText) {
            if (newsAdapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) newsAdapter).onRefreshEvent((FlaggedText) message);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_news_list;
    }

    @Override
    protected void initViews() {
        // Adds the status bar height to the existing top padding, e.g. 16 px padding plus a 72 px
        // bar gives 88 px, so the header content sits below the bar.
        int offset = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + offset,
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    /**
     * NewsListPresenter is typed as CouponContract.View2, the interface later casts of presenter
     * use to call refresh, getCouponCount and getCouponTotal.
     */
    public CouponContract.View2 createNewsPresenter() {
        return new NewsListPresenter(this);
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return createNewsPresenter();
    }

    @Override
    public void loadData() {
        // The adapter starts with no data; rows arrive later through showNewsList or onCoupons.
        newsAdapter = new MineRiskNewsListAdapter(_mActivity, null);
        newsAdapter.setLoadMoreView(new CollectionLoadMoreView());
        newsAdapter.setOnLoadMoreListener(new NewsLoadMoreListener());

        mInformationsRV.setBackgroundResource(R.color.material_white);
        // The sticky decoration is given the adapter, so the adapter must exist before this call;
        // the item click listener goes in here and the other slots stay null.
        setupRecyclerView(mInformationsRV, new LinearLayoutManager(_mActivity), newsAdapter,
                new MyNewsStickyItemDecoration(newsAdapter), null, new NewsItemClickListener(), null);

        // Added after setupRecyclerView, so this divider comes after the sticky decoration in the
        // list's decoration order.
        mInformationsRV.addItemDecoration(new DividerItemDecoration(_mActivity, 15f, 0.5f,
                R.color.color_f0f0f0, true));
        setupPtr(mInformationPTR, true);
        setupListAdapter(mInformationsRV, newsAdapter, R.id.fl_container);
        // Taps on the state page are routed to onRefreshClick.
        stateHelper.setRetryListener((AdapterStateHelper.RetryListener) this::onRefreshClick);
    }

    // 点击状态页进行刷新
    private void onRefreshClick(View view) {
        // When the base class reports that the header cannot refresh, the tap does nothing and the
        // state page stays.
        if (canRefreshHeader()) {
            // The content is shown first so the pull header is visible while the automatic refresh
            // runs.
            stateHelper.showContent();
            mInformationPTR.autoRefresh();
        }
    }

    @Override
    public void onLoadMoreFailed(String msg, long couponCount) {
        dismissLoading();
        // A count of 0 leaves the footer untouched; otherwise the load is closed and
        // loadMoreEnd(true) ends paging with the end footer hidden.
        if (couponCount != 0) {
            newsAdapter.loadMoreComplete();
            newsAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Replaces the whole list; on a non-initial load the gone flag is data == null or fewer than
     * 10 items, e.g. 7 items give loadMoreEnd(true) and 12 give loadMoreEnd(false).
     */
    @Override
    public void showNewsList(List<RiskNewsBean.CardItem> data, boolean initial) {
        dismissLoading();
        stateHelper.showContent();
        // Undoes the GONE set by onCouponDone, so a result after an empty page is visible again.
        mInformationsRV.setVisibility(View.VISIBLE);
        newsAdapter.setNewData(data);
        newsAdapter.loadMoreComplete();
        mInformationPTR.refreshComplete();
        if (!initial) {
            newsAdapter.loadMoreEnd(data == null || data.size() < 10);
        }
    }

    /**
     * The cards go through the adapter's grouping setup rather than setNewData; the call is
     * unchecked, hence the suppression.
     */
    @Override
    public void onCoupons(List<RiskNewsBean.CardItem> cards) {
        //noinspection unchecked
        newsAdapter.initGroupOnNewData(cards);
    }

    // 隐藏刷新头部
    @Override
    public void hideRefresh() {
        mInformationPTR.refreshComplete();
    }

    @Override
    public void onCouponReset() {
        // The running load is closed first, then paging is ended with the end footer hidden.
        newsAdapter.loadMoreComplete();
        newsAdapter.loadMoreEnd(true);
    }

    // 展示空页面，列表不可见
    @Override
    public void onCouponDone() {
        // The loading dialog and pull header are stopped too, so no spinner remains over the empty
        // page.
        dismissLoading();
        mInformationPTR.refreshComplete();
        stateHelper.showEmpty();
        mInformationsRV.setVisibility(View.GONE);
    }

    @Override
    public boolean canPullToRefresh() {
        // canScrollVertically(-1) is false only at the top of the list, so a pull starts a refresh
        // only from the first row.
        return !mInformationsRV.canScrollVertically(-1);
    }

    /**
     * The presenter answers through this fragment's view callbacks; the delayed check below runs
     * whether or not it answers.
     */
    @Override
    public void onRefreshData() {
        ((CouponContract.View2) presenter).refresh();
        // This is a fallback if the presenter never answers. After 3000 ms, refreshComplete() is called only
        // while isRefreshing() still holds on mInformationPTR. It is the same call hideRefresh and
        // showNewsList make.
        mInformationsRV.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check covers a timer that fires after unbind has cleared the bound
                // field.
                if (mInformationPTR != null && mInformationPTR.isRefreshing()) {
                    mInformationPTR.refreshComplete();
                }
            }
        }, 3000);
    }

    /**
     * Issues the same refresh request and 3000 ms fallback as onRefreshData, for a
     * SwipeRefreshLayout listener.
     */
    class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            ((CouponContract.View2) presenter).refresh();
            mInformationsRV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mInformationPTR != null && mInformationPTR.isRefreshing()) {
                        mInformationPTR.refreshComplete();
                    }
                }
            }, 3000);
        }
    }

    class NewsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // The count is captured when loading starts so the delayed check can compare the
            // presenter's total against it.
            final long currentCount = ((CouponContract.View2) presenter).getCouponCount();
            mInformationsRV.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 6000 ms, if the footer is still loading and the total still equals the
                    // captured count, e.g. both 20, paging ends with the footer hidden; if the
                    // total differs, e.g. 30, the footer is left as it is.
                    if (newsAdapter != null && newsAdapter.isLoading()) {
                        if (((CouponContract.View2) presenter).getCouponTotal() == currentCount) {
                            newsAdapter.loadMoreComplete();
                            newsAdapter.loadMoreEnd(true);
                        }
                    }
                }
            }, 6000);
        }
    }

    // 点击进入资讯详情
    class NewsItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            RiskNewsBean.CardItem news = (RiskNewsBean.CardItem) adapter.getItem(position);
            // With no item at the position, nothing is opened.
            if (news == null) return;
            SupportFragment fr = null;
            String origin = news.getOrigin();
            // A null origin becomes empty so the string switch cannot throw; an empty or unmatched
            // origin leaves fr null, and the tap then does nothing.
            if (origin == null) origin = "";
            switch (origin) {
                case "risk_special":
                    fr = SpecialDetailFragment.Companion.newInstance(news.getId());
                    break;
                case "risk_original":
                    // risk_original and risk_news open the same screen and differ only in the last
                    // argument, 1 versus 0.
                    fr = InfoDetailFragment.Companion.newInstance(news.getSpecialId(), news.getId(),
                            news.getType(), 1);
                    break;
                case "risk_news":
                    fr = InfoDetailFragment.Companion.newInstance(news.getSpecialId(), news.getId(),
                            news.getType(), 0);
                    break;
                case "risk_risk":
                    fr = DetailFragment.newInstance(news.getType(), news.getCid(), news.getId());
                    break;
                case "risk_daily":
                    fr = DailyPreviewFragmentKt.newInstance(null, null, news.getId());
            }
            // The sticky FlaggedText(id, true) is posted 500 ms after start, and being sticky it
            // also reaches subscribers that register later.
            if (fr != null) {
                start(fr);
                mInformationsRV.postDelayed(() -> postSyncEvent(news), 500L);
            }
        }


        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            RiskNewsBean.CardItem news = (RiskNewsBean.CardItem) adapter.getItem(position);
            if (news == null) return;
            // Child views only log the card name; no screen is opened.
            Log.e("onItemChildClick", news.getName());
        }

        private void postSyncEvent(RiskNewsBean.CardItem news) {
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FlaggedText(news.getId(), true));
        }
    }

    @OnClick(R.id.iv_back)
    void finishFragment() {
        // Bound to the back icon; the press is passed to the activity's back handling.
        _mActivity.onBackPressed();
    }

    // 前往资讯设置页
    @OnClick(R.id.iv_setting)
    void go2NewsSetting() {
        start(RiskExpressSettingFragment.newInstance());
    }
}
