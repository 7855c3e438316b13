/*
 * Shows a paged list of share-pledge rows for one stock, whose id comes from the fragment
 * arguments under "cid". onLazyInit builds the adapter, configures the RecyclerView and its
 * multi-state container, shows loading, and asks the presenter for data. The presenter answers
 * through setPledgeErrorItems or showPledgeErrorMessage, which switch between the content and
 * empty states. When the user scrolls to the bottom, the same request is sent again, and a timer
 * stops the loading footer if no new rows arrive. A scroll listener tells an optional arrow
 * controller to show or hide a back-to-top control based on how far down the list is.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.PledgeContract;
import com.fy.information.mvp.presenter2.StockPledgePresenter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.F10OverviewDetailAdapter;
import com.fy.information.mvp.view.adapter.F10PagerAdapter;
import com.fy.information.mvp.view.adapter.F10StockPledgeAdapter;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.widgets.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class F10StockPledgeFragment extends BaseMvpListFragment implements PledgeContract.PledgeErrorView {

  /**
   * Filled in onLazyInit from the "cid" argument; every presenter request uses it.
   */
  private String stockId;

  @BindView(R.id.rv_f10_detail_list)
  RecyclerView mStockPledgeRv;

  private F10StockPledgeAdapter adapter;
  private List<F10OverviewBean.StockPledge> pledges;
  /**
   * Optional; while it is null, scrolling never triggers show or hide.
   */
  private F10PagerAdapter.ArrowController listener;

  @Override
  public BaseContract.BaseView createPresenter() {
    // The base class keeps this object as presenter, and later code casts it back to
    // PledgeContract.PledgeView.
    return newPresenter();
  }

  public PledgeContract.PledgeView newPresenter() {
    return new StockPledgePresenter(this);
  }

  /**
   * Left empty because the first request is sent at the end of onLazyInit.
   */
  @Override
  public void loadData() {

  }

  public static F10StockPledgeFragment newInstance(String stockId) {
    F10StockPledgeFragment fragment = new F10StockPledgeFragment();
    Bundle bundle = new Bundle();
    // The key must match the one read in onLazyInit.
    bundle.putString("cid", stockId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_f10_overview_detail_list;
  }

  @Override
  public void onLazyInit(@Nullable Bundle savedInstanceState) {
    super.onLazyInit(savedInstanceState);
    // getArguments is null for an instance not created through newInstance, so this line would
    // throw.
    stockId = getArguments().getString("cid");
    // The adapter starts with no data; rows arrive later through setNewData.
    adapter = new F10StockPledgeAdapter(null);
    adapter.setLoadMoreView(new CollectionLoadMoreView());
    adapter.setOnLoadMoreListener(new LoadMoreListener());
    mStockPledgeRv.setVerticalFadingEdgeEnabled(true);
    // 配置RecyclerView
    setupRecyclerView(mStockPledgeRv, new LinearLayoutManager(context), adapter,
            new SpacingItemDecoration(0.0F, 0.0F, 0.0F, DisplayUtils.dpToPx(context, 10.0F)), null,
            null, new ScrollListener());
    // Loading is shown before the adapter is attached to the container and before the request is
    // sent, so the first frame never shows an empty list.
    showLoading();
    setupListAdapter(mStockPledgeRv, adapter, R.id.fl_container);
    // multiStateView重试点击事件
    multiStateView.setRetryListener(this::onRetryClick);
    // 请求数据
    ((PledgeContract.PledgeView) presenter).getPledgeCountBy(stockId);
  }

  /**
   * Switches back to the content state before sending the same request again for the same stock.
   */
  private void onRetryClick(View v) {
    multiStateView.showContent();
    ((PledgeContract.PledgeView) presenter).getPledgeCountBy(stockId);
  }

  @Override
  public void showPledgeErrorMessage(String reason) {
    // The reason text is not displayed; any failure appears as the empty state.
    hideLoading();
    multiStateView.showEmpty();
  }

  @Override
  public void setPledgeErrorItems(List<F10OverviewBean.StockPledge> pledges, boolean hasNext) {
    hideLoading();
    // Replaces, not appends, the stored list; setNewData below likewise replaces the adapter's
    // rows.
    this.pledges = pledges;
    if (pledges == null || pledges.isEmpty()) {
      multiStateView.showEmpty();
    } else {
      multiStateView.showContent();
      adapter.setNewData(pledges);
    }

    // With no further page, the footer is finished immediately so that a scroll to the bottom does
    // not request again.
    if (!hasNext) {
      hidePledgeError();
    }
  }

  @Override
  public void hidePledgeError() {
    adapter.loadMoreComplete();
    // Passing true to loadMoreEnd hides the end-of-list footer instead of showing it.
    adapter.loadMoreEnd(true);
  }

  class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    public void onLoadMoreRequested() {
      // Sends the request again and snapshots the count it returns, so the check below can tell
      // whether new rows arrived.
      final int countBefore = ((PledgeContract.PledgeView) presenter).getPledgeCountBy(stockId);
      mStockPledgeRv.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Fires after 3 × 2000 = 6000 ms. For example, if countBefore is 20 and the presenter
          // still reports 20 while the adapter is still loading, loading is ended. If rows arrived
          // or the adapter stopped loading, nothing happens.
          if (adapter != null && adapter.isLoading() && presenter != null &&
                  countBefore == ((PledgeContract.PledgeView) presenter).getPledgeCount()) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(true);
          }
        }
      }, 3 * 2000);
    }
  }

  private List<F10OverviewDetailAdapter.OverviewDetail> convertToItems(List<F10OverviewBean.StockPledge> pledges) {
    List<F10OverviewDetailAdapter.OverviewDetail> items = new ArrayList<>();

    for (F10OverviewBean.StockPledge pledge : pledges) {
      F10OverviewDetailAdapter.OverviewDetail overviewDetail = new F10OverviewDetailAdapter.OverviewDetail();
      overviewDetail.setColumn1(pledge.getDate().trim());
      overviewDetail.setColumn2(pledge.getName().trim());
      overviewDetail.setColumn3(pledge.getPledgeParty().trim());
      overviewDetail.setColumn4(pledge.getNumber().trim());
      items.add(overviewDetail);
    }

    return items;
  }


  public void setListener(F10PagerAdapter.ArrowController listener) {
    this.listener = listener;
  }

  /**
   * Jumps straight to the first row without smooth scrolling.
   */
  public void scrollToTop() {
    mStockPledgeRv.scrollToPosition(0);
  }

  class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // 通知控制显示控制返回顶部按钮显示
      View view = recyclerView.getChildAt(0);
      // Uses the adapter position of the first attached child, which may be partly off screen. If
      // that child is at position 12, the controller is told to show; at position 3, it is told to
      // hide. It is called on every scroll delta.
      if (view != null && recyclerView.getChildViewHolder(view).getAdapterPosition() >= 10 && listener != null) {
        listener.show();
      } else if (listener != null) {
        listener.hide();
      }
    }
  }

  /**
   * Applies the same threshold of 10 as the scroll listener, but reads the layout manager's first
   * visible position. Returns false while no layout manager is set.
   */
  public boolean hasScrolledPastTenItems() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) mStockPledgeRv.getLayoutManager();
    return layoutManager != null && layoutManager.findFirstVisibleItemPosition() >= 10;
  }
}
