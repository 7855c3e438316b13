/*
 * Lists rows for the company id stored under "cid", each holding a company name, a relationship
 * and a proportion, under a three-column header. initParams builds the adapter, attaches a
 * load-more listener and a scroll listener, shows loading and asks the presenter for data. Results
 * come back through setFinanceErrorItems or showFinanceErrorMessage, which switch between content
 * and empty. The load-more listener re-requests and ends the load-more state if the presenter's
 * count has not changed after six seconds. The scroll listener and isBeyondThreshold both use
 * adapter position 10 as the ArrowController threshold.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.bean.FinanceBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.FinanceContract;
import com.fy.information.mvp.presenter2.PagedFinancePresenter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.F10OverviewDetailAdapter;
import com.fy.information.mvp.view.adapter.F10PagerAdapter;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 参股控股
 *
 */
public class F10StockHoldFragment extends BindingMvpFragment implements FinanceContract.FinanceErrorView {
  @BindView(R.id.rv_f10_detail_list)
  RecyclerView mStockHoldRv;
  @BindView(R.id.fl_container)
  FrameLayout mContainerFl;

  private F10OverviewDetailAdapter adapter;
  private F10PagerAdapter.ArrowController positionListener;
  private String companyId;

  @Override
  public BaseContract.BaseView createPresenter() {
    return newPresenter();
  }

  public FinanceContract.FinanceView newPresenter() {
    return new PagedFinancePresenter(this);
  }

  @Override
  public void initParams(@NonNull Bundle savedInstanceState) {
    mContainerFl.setBackgroundColor(getResources().getColor(R.color.material_white));
    mContainerFl.setPadding(0, 0, 0, 0);
    // Requires arguments holding "cid", as newInstance sets them.
    companyId = getArguments().getString("cid");
    F10OverviewDetailAdapter.OverviewDetail header = new F10OverviewDetailAdapter.OverviewDetail();
    header.setColumn1(getString(R.string.participate_company));
    header.setColumn2(getString(R.string.shareholder_relation));
    header.setColumn3(getString(R.string.direct_hold_count));
    adapter = new F10OverviewDetailAdapter(R.layout.rv_item_hold_participate, header);
    adapter.setLoadMoreView(new CollectionLoadMoreView());
    // Attached here so that reaching the list end triggers another presenter request.
    adapter.setOnLoadMoreListener(new StockHoldLoadMoreListener());
    mStockHoldRv.setVerticalFadingEdgeEnabled(true);
    setupRecyclerView(mStockHoldRv, new LinearLayoutManager(context), adapter, new DividerItemDecoration(context), null, null, new StockHoldScrollListener());
    showLoading();
    setupListAdapter(mStockHoldRv, adapter, R.id.fl_container);
    // The retry path and the initial load send the same request for companyId.
    multiStateView.setRetryListener(v -> retryLoad(v));
    ((FinanceContract.FinanceView) presenter).getFinanceCountBy(companyId);
  }

  private void retryLoad(View view) {
    multiStateView.showContent();
    ((FinanceContract.FinanceView) presenter).getFinanceCountBy(companyId);
  }

  public static F10StockHoldFragment newInstance(String companyId) {

    Bundle args = new Bundle();
    args.putString("cid", companyId);
    F10StockHoldFragment fragment = new F10StockHoldFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void setFinanceErrorItems(List<FinanceBean.FinanceItem> items, boolean isHasMore) {
    hideLoading();
    // Any pending load-more is completed before the list changes, so the footer stops spinning
    // whether or not rows arrived.
    adapter.loadMoreComplete();
    // A non-empty list replaces the adapter data, and a null or empty one shows the empty state.
    if (items != null && !items.isEmpty()) {
      multiStateView.showContent();
      adapter.setNewData(convertToItems(items));
    } else {
      multiStateView.showEmpty();
    }

    if (!isHasMore) {
      hideFinanceError();
    }
  }

  @Override
  public void showFinanceErrorMessage(String message) {
    // The message is not shown, and any error ends in the empty state.
    hideLoading();
    multiStateView.showEmpty();
  }

  private List<F10OverviewDetailAdapter.OverviewDetail> convertToItems(List<FinanceBean.FinanceItem> items) {
    List<F10OverviewDetailAdapter.OverviewDetail> details = new ArrayList<>();

    for (FinanceBean.FinanceItem item : items) {
      F10OverviewDetailAdapter.OverviewDetail detail = new F10OverviewDetailAdapter.OverviewDetail();
      detail.setColumn1(item.getCompanyName());
      detail.setColumn2(item.getRelationship());
      detail.setColumn3(item.getProportion());
      // Only the company name column is drawn bold.
      detail.setBoldFlags(true, false, false);
      details.add(detail);
    }

    return details;
  }

  @Override
  public void hideFinanceError() {
    // Finishes the current load and hides the footer, so no more load-more requests follow.
    adapter.loadMoreComplete();
    adapter.loadMoreEnd(true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_f10_overview_detail_list;
  }

  /**
   * Acts as a paging timeout. It keeps the count returned when the request is made, and after 6000
   * ms it ends loading if the adapter is still loading and the presenter's current count still
   * equals that value. For example, a count of 20 at request time that is still 20 ends the
   * footer, while a changed count leaves it alone.
   */
  class StockHoldLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    public void onLoadMoreRequested() {
      int count = ((FinanceContract.FinanceView) presenter).getFinanceCountBy(companyId);
      mStockHoldRv.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Adapter and presenter are null-checked because the runnable fires six seconds later.
          if (adapter != null && adapter.isLoading() && presenter != null
              && count == ((FinanceContract.FinanceView) presenter).getFinanceCount()) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(true);
          }
        }
      }, 6000);
    }
  }

  class StockHoldScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      View view = recyclerView.getChildAt(0);
      // At adapter position 12 the arrow is shown, at 3 it is hidden, and an empty list with no
      // first child also hides it.
      if (view != null && recyclerView.getChildViewHolder(view).getAdapterPosition() >= 10 && positionListener != null) {
        positionListener.show();
      } else if (positionListener != null) {
        positionListener.hide();
      }
    }
  }

  public void setPositionListener(F10PagerAdapter.ArrowController positionListener) {
    this.positionListener = positionListener;
  }

  public void scrollToTop() {
    // Jumps straight to the first row without animating.
    mStockHoldRv.scrollToPosition(0);
  }

  public boolean isBeyondThreshold() {
    LinearLayoutManager manager = (LinearLayoutManager) mStockHoldRv.getLayoutManager();
    // An empty list yields -1, so the result is false. The cast expects the LinearLayoutManager
    // passed to setupRecyclerView in initParams.
    if (manager != null && manager.findFirstVisibleItemPosition() >= 10) {
      return true;
    } else {
      return false;
    }
  }
}
