/*
 * Shows a paged list of executive sections for one stock, using the Dividend contract and
 * F10ListPresenter for its data. initParams reads the stock id, builds the adapter, configures the
 * RecyclerView, shows loading and sends the first request. Unlike its siblings, this fragment also
 * hides the RecyclerView itself whenever the result is an error or empty, and shows it again when
 * rows arrive. Load-more requests are sent again and ended after 6 seconds if the count is
 * unchanged. A scroll listener drives an optional back-to-top control once the list passes ten
 * rows.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.DividendContract;
import com.fy.information.mvp.presenter2.F10ListPresenter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.F10ExecutivesAdapter;
import com.fy.information.mvp.view.adapter.F10OverviewDetailAdapter;
import com.fy.information.mvp.view.adapter.F10PagerAdapter;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.widgets.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class F10TopExecutiveFragment extends BindingMvpFragment implements DividendContract.DividendErrorView   {

  private String stockId;

  @BindView(R.id.rv_f10_detail_list)
  RecyclerView mTopExecutiveRv;

  private F10ExecutivesAdapter adapter;
  /**
   * Optional; while it is null, the scroll listener does nothing.
   */
  private F10PagerAdapter.ArrowController listener;

  @Override
  public BaseContract.BaseView createPresenter() {
    return newPresenter();
  }

  /**
   * The base class stores this object as presenter, and later code casts it to
   * DividendContract.DividendView.
   */
  public DividendContract.DividendView newPresenter() {
    return new F10ListPresenter(this);
  }

  public static F10TopExecutiveFragment newInstance(String stockId) {
    F10TopExecutiveFragment fragment = new F10TopExecutiveFragment();
    Bundle bundle = new Bundle();
    // The key must match the one read in initParams.
    bundle.putString("cid", stockId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void initParams(@NonNull Bundle bundle) {
    // The bundle parameter is not used; the id is read from getArguments, which is only set when
    // the fragment is built through newInstance.
    stockId = getArguments().getString("cid");
    adapter = new F10ExecutivesAdapter(null);
    adapter.setLoadMoreView(new CollectionLoadMoreView());
    adapter.setOnLoadMoreListener(new LoadMoreListener());
    mTopExecutiveRv.setVerticalFadingEdgeEnabled(true);
    // 配置RecyclerView
    setupRecyclerView(mTopExecutiveRv, new LinearLayoutManager(context), adapter,
            new SpacingItemDecoration(DisplayUtils.dpToPx(context, 15.0F), 0.0F,
                    DisplayUtils.dpToPx(context, 15.0F), DisplayUtils.dpToPx(context, 15.0F)),
            null, null, new ScrollListener());
    showLoading();
    // Attaches the adapter to the fl_container state view after loading has been shown.
    setupListAdapter(mTopExecutiveRv, adapter, R.id.fl_container);
    // multiStateView重试点击事件
    multiStateView.setRetryListener(this::onRetryClick);
    // 请求数据
    ((DividendContract.DividendView) presenter).getDividendCountBy(stockId);
  }

  /**
   * Switches back to content before repeating the request for the same stock.
   */
  private void onRetryClick(View v) {
    multiStateView.showContent();
    ((DividendContract.DividendView) presenter).getDividendCountBy(stockId);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_f10_overview_detail_list;
  }

  @Override
  public void showDividendErrorMessage(String reason) {
    hideLoading();
    multiStateView.showEmpty();
    // Hides the list as well, so it cannot stay visible over the empty state.
    mTopExecutiveRv.setVisibility(View.GONE);
  }


  @Override
  public void showError(@Nullable Throwable cause) {
    // The base class handles the error display; this override only adds hiding the list.
    super.showError(cause);
    mTopExecutiveRv.setVisibility(View.GONE);
  }

  @Override
  public void setDividendErrorItems(List<F10OverviewBean.F10Section> dividends, boolean hasNext) {
    hideLoading();
    // Completes any pending load-more first, so the footer stops spinning whether or not rows
    // arrived.
    adapter.loadMoreComplete();
    if (dividends == null || dividends.isEmpty()) {
      multiStateView.showEmpty();
      mTopExecutiveRv.setVisibility(View.GONE);
    } else {
      multiStateView.showContent();
      // Made visible again because an earlier error or empty result may have set the list to GONE.
      mTopExecutiveRv.setVisibility(View.VISIBLE);
      adapter.setNewData(dividends);
    }
    // Unlike the error path, this only ends paging; loadMoreComplete has already run above.
    if (!hasNext) {
      adapter.loadMoreEnd(true);
    }
  }

  private List<F10OverviewDetailAdapter.OverviewDetail> convertToItems(List<F10OverviewBean.F10Section> dividends) {
    List<F10OverviewDetailAdapter.OverviewDetail> items = new ArrayList<>();

    for (F10OverviewBean.F10Section dividend : dividends) {
      F10OverviewDetailAdapter.OverviewDetail overviewDetail = new F10OverviewDetailAdapter.OverviewDetail();
      overviewDetail.setColumn1(dividend.getName());
      overviewDetail.setColumn2(dividend.getPosition());
      overviewDetail.setColumn3(dividend.getDate());
      overviewDetail.setColumn4(dividend.getStocks());
      items.add(overviewDetail);
    }
    return items;
  }

  @Override
  public void hideDividendError() {
    adapter.loadMoreComplete();
    adapter.loadMoreEnd(true);
  }

  class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    public void onLoadMoreRequested() {
      // Stores the count returned by the new request for the delayed comparison below.
      final int countBefore = ((DividendContract.DividendView) presenter).getDividendCountBy(stockId);
      mTopExecutiveRv.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Runs after 3 × 2000 = 6000 ms. It ends loading only if the adapter is still loading
          // and the presenter's count still equals countBefore.
          if (adapter != null && adapter.isLoading() && presenter != null &&
                  countBefore == ((DividendContract.DividendView) presenter).getDividendCount()) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(true);
          }
        }
      }, 3 * 2000);
    }
  }


  public void setListener(F10PagerAdapter.ArrowController listener) {
    this.listener = listener;
  }

  public void scrollToTop() {
    mTopExecutiveRv.scrollToPosition(0);
  }

  class ScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // 通知控制显示控制返回顶部按钮显示
      View view = recyclerView.getChildAt(0);
      // Reads the adapter position of the first attached child. Position 10 or more shows the
      // control and anything lower hides it; nothing happens when no listener is set.
      if (view != null && recyclerView.getChildViewHolder(view).getAdapterPosition() >= 10 && listener != null) {
        listener.show();
      } else if (listener != null) {
        listener.hide();
      }
    }
  }

  /**
   * Returns false when no layout manager is set; otherwise it checks the first visible position
   * against the same threshold of 10.
   */
  public boolean hasScrolledPastTenItems() {
    LinearLayoutManager layoutManager = (LinearLayoutManager) mTopExecutiveRv.getLayoutManager();
    return layoutManager != null && layoutManager.findFirstVisibleItemPosition() >= 10;
  }
}
