/*
 * Shows a paged, pull-to-refresh list of weekly risk news under a large header, with a top bar
 * that fades in as the user scrolls. initViews pushes the top bar below the status bar and makes
 * it transparent. loadData then builds the adapter, the list header, pull-to-refresh, load-more,
 * item spacing and the scroll listener. The presenter drives refresh and load-more and answers
 * through showNews and onLoadComplete, while delayed runnables end any refresh or load-more that
 * gets no answer. Clicking a row posts a sticky FlaggedText for its id and opens the report
 * detail, and FlaggedText events received later are passed on to the adapter.
 */
package com.fy.information.mvp.view.risk;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.HistoryContract;
import com.fy.information.mvp.presenter.list.StickyFeedPresenter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.RiskEyeNewsAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class RiskWeekNewsFragment extends BaseMvpListFragment implements HistoryContract.HistoryModelContract {
    @BindView(R.id.iv_week_news_search)
    ImageView mWeekNewsSearchIv;
    @BindView(R.id.rv_risk_weeknews)
    RecyclerView mRiskWeekNewsRv;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeaderContainerFl;
    @BindView(R.id.fl_header)
    View mHeaderV;
    @BindView(R.id.ptr_risk_weeknews)
    PtrFrameLayout mRiskWeekNewsPtr;
    @BindView(R.id.iv_left_arrow)
    ImageView mLeftArrowIv;
    @BindView(R.id.tv_risk_navi_title)
    TextView mNaviTitleTv;
    private RiskEyeNewsAdapter adapter;
    /**
     * Background of the list header; its measured height is the scroll distance over which the top
     * bar fades in.
     */
    private FrameLayout headerBgFl;
    /**
     * Minimum scroll delta in pixels that counts as a change of direction; it is cached in
     * loadData before the scroll listener is attached.
     */
    private int touchSlop;

    /**
     * This only creates a new instance with an empty argument Bundle.
     */
    public static RiskWeekNewsFragment newInstance() {
        Bundle args = new Bundle();
        RiskWeekNewsFragment fragment = new RiskWeekNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_weeknews;
    }

    /**
     * The base class handles the event first; only FlaggedText events reach the adapter, which
     * exists only after loadData has run.
     */
    @Override
    public void recieveEventBus(ResultBase resultBase) {
        super.recieveEventBus(resultBase);
        if (resultBase instanceof FlaggedText) {
            adapter.onRefreshEvent((FlaggedText) resultBase);
        }

    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    public HistoryContract.HistoryViewContract newPresenter() {
        return new StickyFeedPresenter(this);
    }

    @Override
    protected void initViews() {
        // The header grows by the status bar height, so a 48px bar with a 72px status bar becomes
        // 120px. The arrow and search icon get that height as their top margin so they sit below
        // the status bar.
        int statusHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        FrameLayout.LayoutParams headParam = (FrameLayout.LayoutParams) mHeaderV.getLayoutParams();
        FrameLayout.LayoutParams leftArrowLp = (FrameLayout.LayoutParams) mLeftArrowIv.getLayoutParams();
        FrameLayout.LayoutParams searchIvParam = (FrameLayout.LayoutParams) mWeekNewsSearchIv.getLayoutParams();
        headParam.height += statusHeight;
        leftArrowLp.topMargin = statusHeight;
        searchIvParam.topMargin = statusHeight;
        mHeaderV.setLayoutParams(headParam);
        mLeftArrowIv.setLayoutParams(leftArrowLp);
        mWeekNewsSearchIv.setLayoutParams(searchIvParam);
        // The top bar and title start invisible; HeaderAlphaScrollListener raises their alpha as
        // the list header scrolls away.
        mHeaderV.setAlpha(0);
        mNaviTitleTv.setAlpha(0);
    }

    @Override
    public void loadData() {
        touchSlop = getTouchSlop();
        adapter = new RiskEyeNewsAdapter(null);
        // The header is added before any data, so it takes adapter position 0, which
        // SpacingDecoration and HeaderAlphaScrollListener both rely on.
        adapter.addHeaderView(createHeaderView());
        adapter.setNewsType(getString(R.string.risk_week_news));
        setupPtr(mRiskWeekNewsPtr, true);
        adapter.setLoadMoreView(new CollectionLoadMoreView());
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        setupRecyclerView(mRiskWeekNewsRv, manager, adapter, new SpacingDecoration(), null
                , new ItemClickListener(), new HeaderAlphaScrollListener());
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_risk_weeknews_list_header, null, false);
        headerBgFl = headerView.findViewById(R.id.fl_header_bg);
        ImageView weekIv = headerView.findViewById(R.id.iv_risk_week_text);
        FrameLayout.LayoutParams weekIvLp = (FrameLayout.LayoutParams) weekIv.getLayoutParams();
        // Keeps the week image 31dp below the status bar; for example, 72px plus 93px at density 3
        // gives a 165px top margin.
        weekIvLp.topMargin = ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + DisplayUtils.dpToPx(BaseApplication.appContext, 31);
        weekIv.setLayoutParams(weekIvLp);
        return headerView;
    }

    public int getTouchSlop() {
        return ViewConfiguration.get(_mActivity).getScaledTouchSlop();
    }

    /**
     * Both paths replace the adapter's data with result. Only a load-more (isPull false) also ends
     * the load-more state, passing showFooterEnd through unchanged. refreshComplete is called on
     * both paths.
     */
    @Override
    public void showNews(List<RiskEyeResponse.RiskEyeItem> result, boolean isPull, boolean showFooterEnd) {
        adapter.setNewData(result);
        if (!isPull) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(showFooterEnd);
        }
        mRiskWeekNewsPtr.refreshComplete();
    }

    /**
     * Ends the load-more state without touching the data, passing false to loadMoreEnd.
     */
    @Override
    public void onLoadComplete() {
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(false);
    }

    /**
     * Does nothing; the refresh indicator is closed by showNews or by the timeout in
     * onRefreshData.
     */
    @Override
    public void hideRefresh() {

    }

    /**
     * A pull is allowed only when the list cannot scroll further up, that is, when it is at its
     * top.
     */
    @Override
    public boolean canPullToRefresh() {
        return !mRiskWeekNewsRv.canScrollVertically(-1);
    }

    /**
     * Skipped entirely while presenter is null. After the refresh request, a 3-second check closes
     * the indicator if no showNews has done so. The null check covers the pull layout having been
     * cleared by unbind before the runnable fires.
     */
    @Override
    public void onRefreshData() {
        if (presenter != null) {
            ((HistoryContract.HistoryViewContract)presenter).refresh();
            mRiskWeekNewsPtr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRiskWeekNewsPtr != null && mRiskWeekNewsPtr.isRefreshing()) {
                        mRiskWeekNewsPtr.refreshComplete();
                    }
                }
            }, 3000L);
        }
    }

    @OnClick(R.id.iv_left_arrow)
    public void onHeaderClicked(View view) {
        pop();
    }

    @OnClick(R.id.iv_week_news_search)
    public void jumpToSearchWeekNewsFragment(View view) {
        start(RiskEyeSearchFragment.newInstance(String.valueOf(4)));
    }

    /**
     * Called by the adapter when the list nears its end; it does nothing while presenter is null.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            if (presenter != null) {
                // The code returned by loadMore() is captured here. After 6 seconds, if the adapter is
                // still loading and getIndex() still returns that code, loading is ended without the end
                // footer, so a lost response cannot leave the spinner running.
                final int requestCode = ((HistoryContract.HistoryViewContract) presenter).loadMore();
                mRiskWeekNewsRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null && adapter.isLoading() && presenter != null
                                && ((HistoryContract.HistoryViewContract) presenter).getIndex() == requestCode) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd(false);
                        }
                    }
                }, 6000L);

            }
        }
    }

    /**
     * Fades the top bar and title in step with the header's scroll position, and snaps them fully
     * on or off when a fling starts.
     */
    class HeaderAlphaScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Holds 1 after a drag with negative dy, -1 after positive dy, and 0 until the first
         * scroll larger than touchSlop.
         */
        private int scrollDirection;
        //headerView height
        private int headerHeight;
        private Rect visibleRect = new Rect();

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When a fling starts, alpha snaps by the last direction: 1 hides the bar, -1 shows it
            // fully, and 0 leaves whatever onScrolled last set.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (scrollDirection == 1) {//手指下滑
                    mHeaderV.setAlpha(0);
                    mNaviTitleTv.setAlpha(0);
                } else if (scrollDirection == -1) {//手指上滑
                    mHeaderV.setAlpha(1);
                    mNaviTitleTv.setAlpha(1);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (Math.abs(dy) > touchSlop) {
                // Integer.compare(0, dy) maps dy=20 to -1 and dy=-20 to 1; with a touchSlop of 8,
                // a dy of 5 keeps the previous direction.
                scrollDirection = Integer.compare(0, dy);
            }
            View firstChild = recyclerView.getChildAt(0);
            // If the header is not the first laid-out child it is off screen, so the bar is made
            // fully opaque without any measuring.
            if (recyclerView.getChildAdapterPosition(firstChild) != 0) {//first view was recycled
                mHeaderV.setAlpha(1);
                mNaviTitleTv.setAlpha(1);
                return;
            }
            visibleRect.setEmpty();
            firstChild.getLocalVisibleRect(visibleRect);
            int visibleHeight = visibleRect.bottom - visibleRect.top;
            // Measured lazily because headerBgFl has no size until it has been laid out; once
            // nonzero, the value is kept.
            if (headerHeight == 0) {
                headerHeight = headerBgFl.getMeasuredHeight();
            }
            // Alpha rises as the header leaves view: with headerHeight 600 and 450px still
            // visible, alpha is 1 - 0.75 = 0.25, and with nothing visible it is 1. min caps the
            // value at 1.
            float alpha = Math.min(1, 1 - visibleHeight / (float) headerHeight);
            mHeaderV.setAlpha(alpha);
            mNaviTitleTv.setAlpha(alpha);
        }
    }

    class ItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The item's get_id value is used both for the sticky event and for the detail screen.
            RiskEyeResponse.RiskEyeItem riskEyeNews = (RiskEyeResponse.RiskEyeItem) adapter.getData().get(position);
            // Posted sticky, so subscribers that register after the post still receive it;
            // recieveEventBus forwards this event type to the adapter.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new FlaggedText(riskEyeNews.get_id(), true));
            start(RiskReportDetailFragment.newInstance(riskEyeNews.get_id()));
        }
    }

    class SpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // The header (position 0) and the first news item (position 1) get no top gap. Every
            // later item gets 13dp above it, for example 39px at density 3.
            if (position == 1 || position == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, DisplayUtils.dpToPx(BaseApplication.appContext, 13), 0, 0);
            }
        }
    }
}
