/*
 * Shows restricted-sale rows for a company id read from the "cid" argument, as a three-column list
 * under a fixed header row. On lazy init it builds the adapter and recycler view, shows loading
 * and asks the presenter for data. The presenter answers through setShareholderErrorItems or
 * showShareholderErrorMessage, which switch the multi-state view between content and empty. A
 * scroll listener tells an ArrowController to show or hide around adapter position 10, and
 * scrollToTop and isBeyondThreshold let the owner act on the same threshold.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.bean.RestrictSaleBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ShareholderContract;
import com.fy.information.mvp.presenter2.PagedRestrictSalePresenter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.F10OverviewDetailAdapter;
import com.fy.information.mvp.view.adapter.F10PagerAdapter;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.widgets.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class F10RestrictSaleFragment extends BaseMvpListFragment implements ShareholderContract.ShareholderErrorView {
  @BindView(R.id.rv_f10_detail_list)
  RecyclerView mRestrictSaleRv;
  @BindView(R.id.fl_container)
  FrameLayout mContainerFl;

  private F10OverviewDetailAdapter adapter;
  /**
   * Set from outside through setPositionListener and may stay null, so every use checks it first.
   */
  private F10PagerAdapter.ArrowController positionListener;
  /**
   * Read from the "cid" argument in onLazyInit and reused for every request, retries included.
   */
  private String companyId;

  @Override
  public BaseContract.BaseView createPresenter() {
    return newPresenter();
  }

  public ShareholderContract.ShareholderView newPresenter() {
    return new PagedRestrictSalePresenter(this);
  }

  /**
   * The "cid" key must match the one onLazyInit reads, and a fragment built without this factory
   * has no arguments and fails there.
   */
  public static F10RestrictSaleFragment newInstance(String companyId) {

    Bundle args = new Bundle();
    args.putString("cid", companyId);
    F10RestrictSaleFragment fragment = new F10RestrictSaleFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onLazyInit(@Nullable Bundle savedInstanceState) {
    super.onLazyInit(savedInstanceState);
    // White background and zero padding override the shared list layout's container styling for
    // this tab.
    mContainerFl.setBackgroundColor(getResources().getColor(R.color.material_white));
    mContainerFl.setPadding(0, 0, 0, 0);
    companyId = getArguments().getString("cid");
    // The header row takes its three column titles from string resources and is handed to the
    // adapter apart from the data rows.
    F10OverviewDetailAdapter.OverviewDetail header = new F10OverviewDetailAdapter.OverviewDetail();
    header.setColumn1(getString(R.string.unblocking_time));
    header.setColumn2(getString(R.string.unblocking_num));
    header.setColumn3(getString(R.string.unblocking_ratio));
    adapter = new F10OverviewDetailAdapter(R.layout.rv_item_hold_participate, header);
    adapter.setLoadMoreView(new CollectionLoadMoreView());
    mRestrictSaleRv.setVerticalFadingEdgeEnabled(true);
    setupRecyclerView(mRestrictSaleRv, new LinearLayoutManager(context), adapter, new DividerItemDecoration(context), null, null, new RestrictSaleScrollListener());
    // Loading is shown before the list adapter is attached, and each result callback calls
    // hideLoading.
    showLoading();
    setupListAdapter(mRestrictSaleRv, adapter, R.id.fl_container);
    // The retry path and the first load send the same presenter request for companyId.
    multiStateView.setRetryListener(v -> retryLoad(v));
    ((ShareholderContract.ShareholderView) presenter).getShareholderCountBy(companyId);
  }

  private void retryLoad(View view) {
    // Content is shown again before re-requesting, so the empty view does not stay up while the
    // retry runs.
    multiStateView.showContent();
    ((ShareholderContract.ShareholderView) presenter).getShareholderCountBy(companyId);
  }


  @Override
  public void setShareholderErrorItems(List<RestrictSaleBean.ShareholderItem> items, boolean isHasMore) {
    hideLoading();
    // Null and empty lists both end in the empty state, and a non-empty list replaces the adapter
    // data rather than appending to it.
    if (items != null && !items.isEmpty()) {
      multiStateView.showContent();
      adapter.setNewData(convertToItems(items));
    } else {
      multiStateView.showEmpty();
    }
    // When there are no more pages, the load-more footer is finished and hidden.
    if (!isHasMore) {
      hideShareholderError();
    }
  }

  @Override
  public void showShareholderErrorMessage(String message) {
    // The message is not displayed, and any error just shows the empty state.
    hideLoading();
    multiStateView.showEmpty();
  }

  private List<F10OverviewDetailAdapter.OverviewDetail> convertToItems(List<RestrictSaleBean.ShareholderItem> items) {
    List<F10OverviewDetailAdapter.OverviewDetail> details = new ArrayList<>();

    for (RestrictSaleBean.ShareholderItem item : items) {
      F10OverviewDetailAdapter.OverviewDetail detail = new F10OverviewDetailAdapter.OverviewDetail();
      detail.setColumn1(item.getDate());
      detail.setColumn2(item.getNumber());
      detail.setColumn3(item.getShareCapital());
      // All three columns are plain here, while the stock-hold list bolds its first column.
      detail.setBoldFlags(false, false, false);
      details.add(detail);
    }

    return details;
  }

  @Override
  public void hideShareholderError() {
    adapter.loadMoreComplete();
    // Passing true hides the end-of-list footer instead of showing a no-more-data view.
    adapter.loadMoreEnd(true);
  }

  @Override
  public void loadData() {
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_f10_overview_detail_list;
  }

  /**
   * getChildAt(0) is the top laid-out row: at adapter position 12 the arrow is shown, at 3 it is
   * hidden, and an empty list with no child also hides it.
   */
  class RestrictSaleScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      View view = recyclerView.getChildAt(0);
      if (view != null && recyclerView.getChildViewHolder(view).getAdapterPosition() >= 10 && positionListener != null) {
        positionListener.show();
      } else if (positionListener != null) {
        positionListener.hide();
      }
    }
  }

  class RestrictSaleLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    public void onLoadMoreRequested() {
      int count = ((ShareholderContract.ShareholderView) presenter).getShareholderCountBy(companyId);
      mRestrictSaleRv.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (adapter != null && adapter.isLoading() && presenter != null
              && count == ((ShareholderContract.ShareholderView) presenter).getShareholderCount()) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(true);
          }
        }
      }, 6000);
    }
  }

  public void setPositionListener(F10PagerAdapter.ArrowController positionListener) {
    this.positionListener = positionListener;
  }

  public void scrollToTop() {
    mRestrictSaleRv.scrollToPosition(0);
  }

  public boolean isBeyondThreshold() {
    LinearLayoutManager manager = (LinearLayoutManager) mRestrictSaleRv.getLayoutManager();
    // findFirstVisibleItemPosition gives -1 for an empty list, which is below 10, so the result is
    // false. The cast expects a LinearLayoutManager, like the one handed to setupRecyclerView in
    // onLazyInit.
    if (manager != null && manager.findFirstVisibleItemPosition() >= 10) {
      return true;
    } else {
      return false;
    }
  }
}
