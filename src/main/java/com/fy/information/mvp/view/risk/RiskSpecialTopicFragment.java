/*
 * Shows a list of risk topics under an inflated list header, with pull-to-refresh and load-more
 * requests sent through StickyListPresenter2. onListLoaded and onLoadMoreEnd update the adapter
 * and the refresh view. A scroll listener fades the top bar background and title in as the list
 * header scrolls away. Clicking an item posts a sticky FlaggedText event and opens that item's
 * report detail, and FlaggedText events received through recieveEventBus are passed to the
 * adapter. Refresh and load-more each schedule a delayed fallback that stops the spinner if it is
 * still running.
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
import com.fy.information.event.ResultBase;
import com.fy.information.event.FlaggedText;
import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract3.ListContract;
import com.fy.information.mvp.presenter.list.StickyListPresenter2;
import com.fy.information.mvp.view.adapter.RiskTopicAdapter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.widgets.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class RiskSpecialTopicFragment extends BaseMvpListFragment
        implements ListContract.ListModelContract {

    @BindView(R.id.iv_left_arrow)
    ImageView mLeftArrowIv;
    @BindView(R.id.rv_risk_topic)
    RecyclerView mRiskTopicRv;
    @BindView(R.id.tv_risk_navi_title)
    TextView mNaviTitleTv;
    @BindView(R.id.iv_topic_search)
    ImageView mTopicSearchIv;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeaderContainerFl;
    @BindView(R.id.ptr_risk_topic)
    PtrFrameLayout mRiskTopicPTR;
    @BindView(R.id.fl_header)
    View mHeaderV;
    private RiskTopicAdapter adapter;
    /**
     * The minimum scroll distance per callback, in pixels, that counts as a direction change. It
     * is read in loadData before the scroll listener is attached.
     */
    private int touchSlop;
    /**
     * The background view inside the list header. Its measured height is the distance over which
     * the top bar fades in.
     */
    private View headerBackground;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_risk_special_topic;
    }

    public static RiskSpecialTopicFragment newInstance() {
        Bundle bundle = new Bundle();
        RiskSpecialTopicFragment riskSpecialTopicFragment = new RiskSpecialTopicFragment();
        riskSpecialTopicFragment.setArguments(bundle);
        return riskSpecialTopicFragment;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    @Override
    public void recieveEventBus(ResultBase messageEvent) {
        super.recieveEventBus(messageEvent);
        if (messageEvent instanceof FlaggedText){
            adapter.onRefreshEvent(((FlaggedText) messageEvent));
        }
    }

    public ListContract.ListViewContract newPresenter() {
        return new StickyListPresenter2(this);
    }

    @Override
    protected void initViews() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(
                BaseApplication.appContext
        );
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) mHeaderV.getLayoutParams();
        FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) mLeftArrowIv.getLayoutParams();
        FrameLayout.LayoutParams searchParams = (FrameLayout.LayoutParams) mTopicSearchIv.getLayoutParams();
        // The bar background grows by the status bar height, and the arrow and search icons move
        // down by the same amount, so the icons sit below the status bar.
        bgParams.height += statusBarHeight;
        arrowParams.topMargin = statusBarHeight;
        searchParams.topMargin = statusBarHeight;
        mHeaderV.setLayoutParams(bgParams);
        mLeftArrowIv.setLayoutParams(arrowParams);
        mTopicSearchIv.setLayoutParams(searchParams);

        // The bar starts fully transparent, and ScrollListener raises its alpha as the list header
        // leaves the screen.
        mHeaderV.setAlpha(0);
        mNaviTitleTv.setAlpha(0);
    }

    @Override
    public void loadData() {
        touchSlop = getTouchSlop();

        adapter = createAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                _mActivity
        );
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.setupRecyclerView(
                mRiskTopicRv,
                layoutManager,
                adapter,
                new DividerItemDecoration(
                        _mActivity
                ),
                null,
                new ItemClickListener(),
                new ScrollListener()
        );
        this.setupPtr(mRiskTopicPTR, true);

    }

    public int getTouchSlop() {
        ViewConfiguration configuration = ViewConfiguration.get(
                _mActivity
        );
        return configuration.getScaledTouchSlop();
    }

    private RiskTopicAdapter createAdapter() {
        // The adapter starts with no data. The header is inflated without a parent and added as
        // the adapter's header, making it list position 0.
        RiskTopicAdapter adapter = new RiskTopicAdapter(null);

        View headerV = LayoutInflater.from(
                _mActivity
        ).inflate(R.layout.layout_risk_topic_list_header, null, false);
        headerBackground = headerV.findViewById(R.id.fl_header_bg);

        ImageView textIv = (ImageView) headerV.findViewById(R.id.iv_risk_topic_text);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textIv.getLayoutParams();
        // Places the header image 31dp below the status bar.
        params.topMargin = ScreenUtils.getStatusBarHeight(
                BaseApplication.appContext
        ) + DisplayUtils.dpToPx(
                BaseApplication.appContext, 31.0F
        );
        textIv.setLayoutParams(params);
        adapter.addHeaderView(headerV);

        // Load-more callbacks go to LoadMoreListener, which schedules a timeout for each request.
        adapter.setLoadMoreView(new CollectionLoadMoreView());
        adapter.setOnLoadMoreListener(new LoadMoreListener());
        return adapter;
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, that is, when it
        // is at its top.
        return !mRiskTopicRv.canScrollVertically(-1);
    }

    @Override
    public void onRefreshData() {
        if (presenter != null) {
            ((ListContract.ListViewContract) presenter).refresh();
            // This 3000 ms fallback ends the refresh animation only if it is still running, so it
            // does nothing when onListLoaded has already completed it.
            mRiskTopicPTR.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // 3秒后结束仍在进行的刷新
                            if (mRiskTopicPTR != null && mRiskTopicPTR.isRefreshing()) {
                                mRiskTopicPTR.refreshComplete();
                            }
                        }
                    },
                    3000
            );
        }
    }

    @OnClick(R.id.iv_left_arrow)
    public void finishFragment() {
        pop();
    }

    @OnClick(R.id.iv_topic_search)
    public void onRiskTopicSearch() {
        start(RiskEyeSearchFragment.newInstance(String.valueOf(2)));
    }

    /**
     * Keeps the last scroll direction and the header background height between callbacks.
     * headerHeight stays 0 until it is first measured.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        private Rect visibleRect;
        private int headerHeight;
        private int scrollDirection;

        ScrollListener() {
            visibleRect = new Rect();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When a fling starts settling, the bar snaps to a state chosen by the last recorded
            // direction. Direction 1, moving toward the list top, hides the bar; -1 shows it
            // fully.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                if (scrollDirection == 1) {
                    mHeaderV.setAlpha(0);
                    mNaviTitleTv.setAlpha(0);
                } else if (scrollDirection == -1) {
                    mHeaderV.setAlpha(1);
                    mNaviTitleTv.setAlpha(1);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Moves at or under the touch slop keep the previous direction. Integer.compare(0, dy)
            // gives 1 for dy < 0 and -1 for dy > 0.
            boolean isScrolled = Math.abs(dy) > touchSlop;
            if (isScrolled) {
                scrollDirection = Integer.compare(0, dy);
            }

            View item0 = recyclerView.getChildAt(0);
            int flag = recyclerView.getChildAdapterPosition(item0);
            // When the first attached child is any position other than 0, the header is off screen
            // and the bar is fully opaque.
            if (flag != 0) {
                mHeaderV.setAlpha(1);
                mNaviTitleTv.setAlpha(1);
            } else {
                visibleRect.setEmpty();
                item0.getLocalVisibleRect(visibleRect);
                // top holds the header's visible height in pixels, not a coordinate.
                int top = visibleRect.bottom - visibleRect.top;
                // The height is measured once, on the first scroll while the header is visible,
                // and reused afterwards.
                if (headerHeight == 0) {
                    headerHeight = headerBackground.getMeasuredHeight();
                }
                // Example: with a 600 px background and 450 px of the header still visible, ratio
                // = 1 - 450/600 = 0.25. With 600 px visible the ratio is 0, and min caps it at 1.
                float ratio = Math.min(1, 1 - (float) top / headerHeight);
                mHeaderV.setAlpha(
                        ratio
                );
                mNaviTitleTv.setAlpha(
                        ratio
                );
            }
        }
    }

    class ItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The event is posted sticky before the detail opens, so EventBus keeps the latest
            // FlaggedText for subscribers that register afterwards.
            RiskEyeResponse.RiskEyeItem item = (RiskEyeResponse.RiskEyeItem) adapter.getData().get(position);
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(
                    new FlaggedText(item.get_id(), true)
            );
            start(RiskReportDetailFragment.newInstance(item.get_id()));
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            if (presenter != null) {
                // 6秒后若仍在加载同一页则结束加载更多
                final int requestId = ((ListContract.ListViewContract) presenter).loadMore();
                // loadMore returns an id that is compared with getIndex after 6000 ms. Load-more
                // is ended only if the adapter is still loading and the presenter's index still
                // equals that id, so a newer request is not cut short.
                mRiskTopicRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null && adapter.isLoading() && presenter != null &&
                                ((ListContract.ListViewContract) presenter).getIndex() == requestId) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd(false);
                        }
                    }
                }, 6000);
            }
        }
    }

    //****************ListContract.ListModelContract
    @Override
    public void onListLoaded(List<RiskEyeResponse.RiskEyeItem> list, boolean refresh, boolean hasNext) {
        // The adapter's data is replaced by the given list on both refresh and load-more.
        adapter.setNewData(
                list
        );
        // Only a load-more result closes the load-more footer, passing hasNext to loadMoreEnd. The
        // refresh view is completed in every case.
        if (!refresh) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(hasNext);
        }
        mRiskTopicPTR.refreshComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        // Ends load-more in the same way as the load-more timeout: the footer completes, then
        // loadMoreEnd gets false.
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(false);
    }

    @Override
    public void onRequestFailed() {

    }
}
