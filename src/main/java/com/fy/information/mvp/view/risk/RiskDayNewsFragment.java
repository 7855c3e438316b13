/*
 * Shows a paged list of risk news items, with pull-to-refresh, load-more, a title bar that fades
 * in as the list header scrolls away, and links to a detail screen and to search. loadData builds
 * the adapter, the list header and the pull-to-refresh and list wiring, and StickyListPresenter
 * answers through showDayNews and onLoadMoreFailed. Refresh and load-more requests go to the
 * presenter, and each has a delayed fallback that stops the spinner if no answer arrives. The
 * fields set in loadData and createHeaderView (adapter, touchSlop, headerBgLayout) are read later
 * by the event, scroll and click handlers, so loadData has to run before those callbacks fire.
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
import com.fy.information.event.ResultBase;
import com.fy.information.event.FlaggedText;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.ChannelContract;
import com.fy.information.mvp.presenter.list.StickyListPresenter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.RiskEyeNewsAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class RiskDayNewsFragment extends BaseMvpListFragment implements
        ChannelContract.ChannelModelContract {

    /**
     * Created in loadData. The event handler, the presenter callbacks and both delayed fallbacks
     * all work on this one instance.
     */
    private RiskEyeNewsAdapter adapter;
    @BindView(R.id.iv_day_news_search)
    ImageView mDayNewsSearchIv;
    @BindView(R.id.rv_risk_daynews)
    RecyclerView mRiskDayNewsRv;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeaderContainerFl;
    @BindView(R.id.fl_header)
    View mHeaderV;
    @BindView(R.id.ptr_risk_daynews)
    PtrFrameLayout mRiskDayNewsPtr;
    @BindView(R.id.iv_left_arrow)
    ImageView mLeftArrowIv;
    @BindView(R.id.tv_risk_navi_title)
    TextView mNaviTitleTv;
    /**
     * Set in createHeaderView. Its measured height is the denominator of the fade ratio in
     * RiskDayNewsScrollListener.
     */
    private FrameLayout headerBgLayout;
    /**
     * The device's scaled touch slop in pixels, read in loadData. Scrolls no larger than this
     * leave the recorded scroll direction unchanged.
     */
    private int touchSlop;

    @Override
    public BaseContract.Presenter createPresenter() {
        // The presenter is a StickyListPresenter, which the refresh and load-more code casts to
        // ChannelViewContract.
        return createChannelPresenter();
    }

    @Override
    public void recieveEventBus(ResultBase result) {
        super.recieveEventBus(result);
        // The item click handler below posts this same event type (item id, true) as sticky, so
        // the adapter can update the matching row.
        if (result instanceof FlaggedText) {
            adapter.onRefreshEvent((FlaggedText) result);
        }
    }

    public ChannelContract.ChannelViewContract createChannelPresenter() {
        return new StickyListPresenter(this);
    }

    public static RiskDayNewsFragment newInstance() {
        Bundle bundle = new Bundle();
        RiskDayNewsFragment riskDayNewsFragment = new RiskDayNewsFragment();
        riskDayNewsFragment.setArguments(bundle);
        return riskDayNewsFragment;
    }

    @Override
    protected void initViews() {
        // The title bar overlays the status bar. Its height grows by the bar height, and the back
        // and search icons are pushed down by that amount: a 48px bar on a 24px status bar becomes
        // 72px, and both icons get a 24px top margin.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        FrameLayout.LayoutParams headerParmas = (FrameLayout.LayoutParams) mHeaderV.getLayoutParams();
        FrameLayout.LayoutParams backParmas = (FrameLayout.LayoutParams) mLeftArrowIv.getLayoutParams();
        FrameLayout.LayoutParams searchParmas = (FrameLayout.LayoutParams) mDayNewsSearchIv.getLayoutParams();

        headerParmas.height += statusBarHeight;
        backParmas.topMargin = statusBarHeight;
        searchParmas.topMargin = statusBarHeight;
        // The edited params only take effect once they are set back on each view.
        mHeaderV.setLayoutParams(headerParmas);
        mLeftArrowIv.setLayoutParams(backParmas);
        mDayNewsSearchIv.setLayoutParams(searchParmas);

        // The bar and title start fully transparent, and only the scroll listener raises their
        // alpha.
        mHeaderV.setAlpha(0f);
        mNaviTitleTv.setAlpha(0f);
    }

    @Override
    public void loadData() {
        // This must be read before the scroll listener is attached, because onScrolled compares dy
        // against it.
        touchSlop = getTouchSlop();
        adapter = new RiskEyeNewsAdapter(null);
        // The header becomes adapter position 0. The scroll listener fades the bar against it, and
        // the spacing decoration leaves it without a gap.
        adapter.addHeaderView(createHeaderView());
        adapter.setNewsType(getString(R.string.risk_day_news));
        setupPtr(mRiskDayNewsPtr, true);
        adapter.setLoadMoreView(new CollectionLoadMoreView());
        adapter.setOnLoadMoreListener(new RiskDayNewsLoadMoreListener());
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Attaches the 13dp item spacing, the item click handler and the fading scroll listener in
        // one call.
        setupRecyclerView(mRiskDayNewsRv, layoutManager, adapter, new RiskDayNewsSpacingDecoration(), null, new RiskDayNewsItemClickListener(),
                new RiskDayNewsScrollListener());
        setupListAdapter(mRiskDayNewsRv, adapter, R.id.fl_container);
        multiStateView.setRetryListener(v -> onRetryClicked(v));
    }

    private void onRetryClicked(View v) {
        // A retry only takes effect when the base class's canRefreshHeader allows it. It then
        // shows the content again and starts a pull-to-refresh from code.
        if (canRefreshHeader()) {
            multiStateView.showContent();
            mRiskDayNewsPtr.autoRefresh();
        }
    }

    private View createHeaderView() {
        // Inflated without a parent, so the header gets no layout params from a root. Only its
        // child's params are edited below.
        View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.layout_risk_daynews_list_header, null, false);
        headerBgLayout = inflate.findViewById(R.id.fl_header_bg);
        ImageView dayText = inflate.findViewById(R.id.iv_risk_day_text);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dayText.getLayoutParams();
        // The top margin is 31dp plus the status bar, so the image sits below the overlaid title
        // bar. At density 2 with a 24px bar: 62 + 24 = 86px.
        int topMarginOffest = DisplayUtils.dpToPx(BaseApplication.appContext, 31) + ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        params.topMargin = topMarginOffest;
        dayText.setLayoutParams(params);
        return inflate;
    }

    public int getTouchSlop() {
        final ViewConfiguration configuration = ViewConfiguration.get(_mActivity);
        return configuration.getScaledTouchSlop();
    }

    @Override
    public void showDayNews(List<RiskEyeResponse.RiskEyeItem> newsBeans, boolean isUpdated, boolean isLoadMoreEnd) {
        // setNewData replaces the whole data set, so each call must carry every item to show, not
        // just one page.
        adapter.setNewData(newsBeans);
        // When isUpdated is true, the load-more state is left alone. Otherwise the pending
        // load-more is closed and marked as ended, with isLoadMoreEnd passed through.
        if (!isUpdated) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(isLoadMoreEnd);
        }
        // Runs on every answer, so a pull refresh in progress stops whichever branch was taken.
        mRiskDayNewsPtr.refreshComplete();
    }

    @Override
    public void showLoading() {
        // Loading is shown as the multi-state view's empty state. onRetryClicked switches it back
        // to content.
        multiStateView.showEmpty();
    }

    @Override
    public void onLoadMoreFailed() {
        // A failed page ends paging the same way the six-second fallback in
        // RiskDayNewsLoadMoreListener does.
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(false);
    }

    @Override
    public boolean canPullToRefresh() {
        // canScrollVertically(-1) is false only when the list is at its top, so a pull only starts
        // a refresh there.
        return !mRiskDayNewsRv.canScrollVertically(-1);
    }

    @Override
    public void onRefreshData() {
        if (presenter != null) {
            ((ChannelContract.ChannelViewContract) presenter).refresh();
            // If the presenter has not finished the refresh within 3000 ms, the spinner is stopped
            // here. The null check covers the binding's unbind, which clears this field once the
            // view is gone.
            mRiskDayNewsPtr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRiskDayNewsPtr != null) {
                        if (mRiskDayNewsPtr.isRefreshing()) {
                            mRiskDayNewsPtr.refreshComplete();
                        }
                    }
                }
            }, 3000);
        }
    }

    @OnClick(R.id.iv_left_arrow)
    public void onHeaderClicked(View v) {
        pop();
    }

    @OnClick(R.id.iv_day_news_search)
    public void jumpToSearchDayNewsFragment(View v) {
        // Opens the search screen with the argument "3".
        start(RiskEyeSearchFragment.newInstance(String.valueOf(3)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_daynews;
    }

    class RiskDayNewsItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
            List<RiskEyeResponse.RiskEyeItem> data = adapter1.getData();
            // The item's id is used both for the sticky read-state event and for the detail screen
            // it opens.
            RiskEyeResponse.RiskEyeItem riskEyeItem = data.get(position);
            // A sticky post reaches subscribers that register after this call, such as the detail
            // screen about to start.
            EventBus.getDefault().postSticky(new FlaggedText(riskEyeItem.get_id(), true));
            RiskReportDetailFragment riskReportDetailFragment = RiskReportDetailFragment.newInstance(riskEyeItem.get_id());
            start(riskReportDetailFragment);
        }
    }

    // Fades the title bar in as the list header scrolls out of view.
    class RiskDayNewsScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Cached from headerBgLayout the first time the header is seen while scrolling. A value of
         * 0 means it has not been measured yet.
         */
        int headerHeight;
        /**
         * Reused on every callback to avoid allocating a new Rect on each scroll event.
         */
        Rect visibleRect = new Rect();
        // Sign of the last scroll larger than the touch slop: 1 for dy < 0, -1 for dy > 0.
        private int scrollDirection;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When a fling starts settling, the bar snaps fully hidden (direction 1, moving toward
            // the top) or fully shown (-1). At 0, before any scroll beyond the slop, the alpha is
            // left as it is.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (scrollDirection == 1) {
                    mHeaderV.setAlpha(0f);
                    mNaviTitleTv.setAlpha(0f);

                } else if (scrollDirection == -1) {
                    mHeaderV.setAlpha(1f);
                    mNaviTitleTv.setAlpha(1f);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (Math.abs(dy) > touchSlop) {
                // Integer.compare(0, dy) gives 1 for dy = -30 and -1 for dy = 30. Scrolls within
                // the slop keep the previous direction.
                int compare = Integer.compare(0, dy);
                scrollDirection = compare;
            }
            View childAt = recyclerView.getChildAt(0);
            // If the first attached child is not the header, the header has scrolled off, so the
            // bar is fully opaque.
            if (recyclerView.getChildAdapterPosition(childAt) != 0) {
                mHeaderV.setAlpha(1f);
                mNaviTitleTv.setAlpha(1f);
                return;
            }

            visibleRect.setEmpty();
            // Clearing the rect first keeps the result from a previous call from carrying over.
            // getLocalVisibleRect fills in the part of the header that is on screen.
            childAt.getLocalVisibleRect(visibleRect);
            int visibleHeight = visibleRect.bottom - visibleRect.top;
            if (headerHeight == 0) {
                headerHeight = headerBgLayout.getMeasuredHeight();
            }
            // With headerHeight 600 and 450px visible, rate is 0.75 and alpha is 0.25. With the
            // whole header visible, alpha is 0, and as it scrolls away alpha rises toward 1.
            float rate = ((float) visibleHeight / (float) headerHeight);
            float max = Math.min(1, 1 - rate);
            mHeaderV.setAlpha(max);
            mNaviTitleTv.setAlpha(max);
        }
    }

    class RiskDayNewsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            if (presenter != null) {
                // The page index returned here is captured so the fallback below can tell whether
                // the presenter has moved past this request.
                int curPage = ((ChannelContract.ChannelViewContract) presenter).loadMore();
                // After six seconds, a load-more that is still running for the same page is closed
                // and paging is ended. If the index has changed since, this timer does nothing, so
                // a newer request is not cut short.
                mRiskDayNewsRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null && adapter.isLoading()) {
                            if (presenter != null && ((ChannelContract.ChannelViewContract) presenter).getIndex() == curPage) {
                                adapter.loadMoreComplete();
                                adapter.loadMoreEnd(false);
                            }

                        }
                    }
                }, 1000 * 6);
            }
        }
    }

    class RiskDayNewsSpacingDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every item except adapter position 0 (the header) gets a 13dp top gap, so the header
            // sits flush at the top.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.set(0, DisplayUtils.dpToPx(BaseApplication.appContext, 13), 0, 0);
            }
        }
    }
}
