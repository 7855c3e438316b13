/*
 * Shows a paged list of shareholder rows for one stock, ordered by holding percentage from largest
 * to smallest. The stock id and a tradable flag come from the arguments and are passed together on
 * every presenter request. onLazyInit configures the adapter and the list, shows loading and sends
 * the first request. The presenter answers through setForecastErrorItems or
 * showForecastErrorMessage. Each page that arrives is sorted before it replaces the adapter's
 * rows. As in the sibling list fragments, a load-more request is sent again, and a 6-second timer
 * ends the loading footer if the presenter's count has not changed.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.bean.ForecastBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ForecastContract;
import com.fy.information.mvp.presenter2.PagedForecastPresenter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.F10OverviewDetailAdapter;
import com.fy.information.mvp.view.adapter.F10TenShareHolderAdapter;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.NumberUtils;
import com.fy.information.widgets.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class F10TenShareholderFragment extends BaseMvpListFragment implements ForecastContract.ForecastErrorView {

  /**
   * Used as the key when writing the flag; onLazyInit reads the same text as a literal, so both
   * must stay in step.
   */
  private static final String TRADABLE_KEY = "tradable";

  private String stockId;

  /**
   * Read from the arguments in onLazyInit and sent with every request together with stockId.
   */
  private boolean tradable;

  @BindView(R.id.rv_f10_detail_list)
  RecyclerView mTenShareholderRv;

  private F10TenShareHolderAdapter adapter;

  @Override
  public BaseContract.BaseView createPresenter() {
    return newPresenter();
  }

  public ForecastContract.ForecastView newPresenter() {
    return new PagedForecastPresenter(this);
  }

  @Override
  public void onLazyInit(@Nullable Bundle savedInstanceState) {
    super.onLazyInit(savedInstanceState);
    Bundle bundle = getArguments();
    stockId = bundle.getString("cid");
    // A missing key gives false, because getBoolean defaults to false.
    tradable = bundle.getBoolean("tradable");
    adapter = new F10TenShareHolderAdapter(null);
    adapter.setLoadMoreView(new CollectionLoadMoreView());
    adapter.setOnLoadMoreListener(new LoadMoreListener());
    mTenShareholderRv.setVerticalFadingEdgeEnabled(true);
    // 配置RecyclerView
    float padding = DisplayUtils.dpToPx(context, 15.0F);
    setupRecyclerView(mTenShareholderRv, new LinearLayoutManager(context), adapter,
            new SpacingItemDecoration(padding, 0.0F, padding, padding), null,
            null, null);
    showLoading();
    setupListAdapter(mTenShareholderRv, adapter, R.id.fl_container);
    // multiStateView重试点击事件
    multiStateView.setRetryListener(this::onRetryClick);
    // 请求数据
    ((ForecastContract.ForecastView) presenter).getForecastCountBy(stockId, tradable);
  }

  /**
   * Shows content again before repeating the request with the same stock id and flag.
   */
  private void onRetryClick(View v) {
    multiStateView.showContent();
    ((ForecastContract.ForecastView) presenter).getForecastCountBy(stockId, tradable);
  }

  @Override
  public void loadData() {

  }

  public static F10TenShareholderFragment newInstance(String stockId, boolean tradable) {
    F10TenShareholderFragment fragment = new F10TenShareholderFragment();
    Bundle bundle = new Bundle();
    bundle.putString("cid", stockId);
    bundle.putBoolean(TRADABLE_KEY, tradable);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_f10_overview_detail_list;
  }

  @Override
  public void showForecastErrorMessage(String reason) {
    // The reason is ignored; any error is shown as the empty state.
    hideLoading();
    multiStateView.showEmpty();
  }

  @Override
  public void setForecastErrorItems(List<ForecastBean.ForecastItem> items, boolean hasNext) {
    hideLoading();
    if (items == null || items.isEmpty()) {
      multiStateView.showEmpty();
    } else {
      multiStateView.showContent();
      // The incoming list is sorted in place and then handed to the adapter as the full new data
      // set.
      adapter.setNewData(sortByPercentage(items));
    }

    // With no next page, the footer is closed at once.
    if (!hasNext) {
      hideForecastError();
    }
  }

  private List<ForecastBean.ForecastItem> sortByPercentage(List<ForecastBean.ForecastItem> items) {
    // Uses a raw Comparator with casts, so every element must be a ForecastItem or the sort throws
    // ClassCastException. Collections.sort is stable, so rows that compare equal, including all
    // invalid ones, keep their incoming order.
    Collections.sort(items, new Comparator() {
      @Override
      public int compare(Object o1, Object o2) {
        return comparePercentage((ForecastBean.ForecastItem) o1,
                (ForecastBean.ForecastItem) o2);
      }

      public int comparePercentage(ForecastBean.ForecastItem i1,
                                   ForecastBean.ForecastItem i2) {
        float f1 = percentageValue(i1.getPercentage());
        float f2 = percentageValue(i2.getPercentage());
        // The arguments are swapped to sort in descending order. For example, "12.5%" gives 12.5
        // and "3%" gives 3, so Float.compare(3, 12.5) is negative and 12.5 sorts first.
        return Float.compare(f2, f1);
      }

      // An empty value, a value without a trailing "%", or an unparseable number sorts after
      // every valid row.
      private float percentageValue(String p) {
        if (TextUtils.isEmpty(p) || !p.endsWith("%")) return Float.NEGATIVE_INFINITY;
        try {
          // Parses the text before the first "%". For example, "8.25%" becomes 8.25.
          return Float.parseFloat(p.substring(0, p.indexOf("%")));
        } catch (NumberFormatException e) {
          return Float.NEGATIVE_INFINITY;
        }
      }
    });
    return items;
  }

  private List<F10OverviewDetailAdapter.OverviewDetail> toAdapterItems(List<ForecastBean.ForecastItem> items) {
    List<F10OverviewDetailAdapter.OverviewDetail> details = new ArrayList<>();
    for (ForecastBean.ForecastItem item : items) {
      F10OverviewDetailAdapter.OverviewDetail detail = new F10OverviewDetailAdapter.OverviewDetail();
      detail.setColumn1(item.getName());
      detail.setColumn2(item.getAmount());
      detail.setColumn3(item.getPercentage());
      String alteration = item.getAlteration();
      if ("不变".equals(alteration)) {
        detail.setMark(0);
      } else if ("新进".equals(alteration)) {
        detail.setMark(-2);
      } else {
        alteration = alteration.substring(0, alteration.length() - 1);
        if (NumberUtils.isNumeric(alteration)) {
          if (Float.parseFloat(alteration) > 0) {
            detail.setMark(1);
          } else {
            detail.setMark(-1);
          }
        } else {
          detail.setMark(-3);
        }
      }
      details.add(detail);
    }
    return details;
  }

  @Override
  public void hideForecastError() {
    // Completes the current load, then ends paging with the end footer hidden.
    adapter.loadMoreComplete();
    adapter.loadMoreEnd(true);
  }

  class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    @Override
    public void onLoadMoreRequested() {
      // Records the count returned by the new request so the delayed check can see whether more
      // rows arrived.
      final int countBefore = ((ForecastContract.ForecastView) presenter).getForecastCountBy(stockId, tradable);
      mTenShareholderRv.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Runs 6000 ms later. Loading is stopped only if the adapter is still loading and the
          // presenter's count still equals the snapshot, for example 10 before and 10 after.
          if (adapter != null && adapter.isLoading() && presenter != null &&
                  ((ForecastContract.ForecastView) presenter).getForecastCount() == countBefore) {
            adapter.loadMoreComplete();
            adapter.loadMoreEnd(true);
          }
        }
      }, 3 * 2000);
    }
  }
}
