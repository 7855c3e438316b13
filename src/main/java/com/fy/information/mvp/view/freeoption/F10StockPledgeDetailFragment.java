/*
 * Shows one stock-pledge record, passed as a Parcelable in the arguments, in a detail layout under
 * a header with the stock name and code. newInstance stores the record, name, code and a flag.
 * initViews pads the header below the status bar. loadData copies each record field into its text
 * view, puts a blank in place of empty values, and shows tvStockTypeKechuang only when the flag is
 * set. The back arrow pops the fragment.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.MarkerContract;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;

public class F10StockPledgeDetailFragment extends BaseMvpListFragment implements MarkerContract.MarkerErrorView {

  /**
   * Bundle key shared by newInstance and loadData for the pledge record.
   */
  private static final String pledgeBundleKey = "stock_pledge";

  @BindView(R.id.tv_stock_name)
  TextView mStockNameTv;
  @BindView(R.id.tv_stock_code)
  TextView mStockCodeTv;
  @BindView(R.id.fl_header_container)
  FrameLayout mHeader;
  @BindView(R.id.tv_announcement_time)
  TextView mAnnouncementTimeTv;
  @BindView(R.id.tv_stock_type_kechuang)
  TextView tvStockTypeKechuang;


  @BindView(R.id.tv_shareholder_name)
  TextView mShareholderNameTv;
  @BindView(R.id.tv_pledge)
  TextView mPledgeTv;
  @BindView(R.id.tv_pledge_number)
  TextView mPledgeNumberTv;

  @BindView(R.id.tv_pledge_repo)
  TextView mPledgeRepoTv;

  @BindView(R.id.tv_pledge_begin_end)
  TextView mPledgeBeginEndTv;

  @BindView(R.id.tv_decommission_day)
  TextView mDecommissionDayTv;

  @Override
  public BaseContract.BaseView createPresenter() {
    return newPresenter();
  }

  public MarkerContract.MarkerView newPresenter() {
    return null;
  }

  public static F10StockPledgeDetailFragment newInstance(F10OverviewBean.StockPledge stockPledge, String stockName, String code, boolean isKeChuang) {

    Bundle args = new Bundle();
    F10StockPledgeDetailFragment fragment = new F10StockPledgeDetailFragment();
    args.putParcelable(pledgeBundleKey, stockPledge);
    args.putString("stockName", stockName);
    args.putString("stockcode", code);
    args.putBoolean("is_KeChuang", isKeChuang);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initViews() {
    // Adds the status bar height to the existing top padding so the header content sits below the
    // status bar, and the padding grows again if this runs more than once.
    int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
    mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight,
        mHeader.getPaddingRight(), mHeader.getPaddingBottom());
  }

  @Override
  public void loadData() {
    Bundle args = getArguments();
    mStockNameTv.setText(args.getString("stockName"));
    mStockCodeTv.setText(args.getString("stockcode"));
    // This is null unless the fragment was built by newInstance with a non-null record, and the
    // getters below would then throw.
    F10OverviewBean.StockPledge stockPledge = args.getParcelable(pledgeBundleKey);
    mAnnouncementTimeTv.setText(valueOrBlank(stockPledge.getDate()));
    mShareholderNameTv.setText(valueOrBlank(stockPledge.getName()));
    mPledgeTv.setText(valueOrBlank(stockPledge.getPledgeParty()));
    mPledgeNumberTv.setText(valueOrBlank(stockPledge.getNumber()));
    mPledgeRepoTv.setText(valueOrBlank(stockPledge.getIsPledgeBack()));
    mPledgeBeginEndTv.setText(valueOrBlank(stockPledge.getStartDate()));
    mDecommissionDayTv.setText(valueOrBlank(stockPledge.getReleaseDate()));

    // A missing flag reads as false, which hides the tag.
    boolean isKeChuang = args.getBoolean("is_KeChuang");
    if (isKeChuang) {
      tvStockTypeKechuang.setVisibility(View.VISIBLE);
    } else {
      tvStockTypeKechuang.setVisibility(View.GONE);
    }
  }


  /**
   * Text passes through unchanged, while null or "" both become a single space, so "abc" stays
   * "abc" and null shows " ".
   */
  private String valueOrBlank(String stockPledge) {
    if (!TextUtils.isEmpty(stockPledge)){
      return stockPledge;
    }
    return " ";
  }

  @OnClick(R.id.iv_left_arrow)
  public void finishFragment(View view) {
    pop();
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_stock_pledge;
  }
}
