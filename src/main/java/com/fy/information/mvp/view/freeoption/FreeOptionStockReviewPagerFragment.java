/*
 * Hosts a tabbed ViewPager whose pages come from one of two pager adapters, chosen by an integer
 * flag in the fragment arguments, and manages a go-to-top button shared by those pages.
 * newInstance stores the category id and flag, and initListeners reads them back, builds the
 * adapter with this fragment as its ViewListener, and links the pager to the tab strip. The
 * button's visibility is set by onShow and onDismiss and by onPageSelected, which asks the newly
 * selected child page about its scroll state. refreshData relies on initListeners having already
 * created the adapter.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.view.adapter.BasePagerAdapter;
import com.fy.information.mvp.view.adapter.FreeOptionStockInfoPagerAdapter;
import com.fy.information.mvp.view.adapter.RiskInfoPagerAdapter;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.base.listener.ViewListener;

import java.util.List;

public class FreeOptionStockReviewPagerFragment extends BaseMvpListFragment
    implements ViewListener, ViewPager.OnPageChangeListener {
  private String categoryId;
  @BindView(R.id.tl_pager) SlidingTabLayout mPagerTabLayout;
  @BindView(R.id.vp_pager) ViewPager mPagerPager;
  @BindView(R.id.iv_go_top) ImageView mGoTopImg;
  private BasePagerAdapter pagerAdapter;
  private int flag;

  /**
   * Arguments go through a Bundle so they survive the framework re-creating the fragment through
   * its no-argument constructor.
   */
  public static FreeOptionStockReviewPagerFragment newInstance(String cid, int flag) {
    Bundle args = new Bundle();
    args.putString("cid", cid);
    args.putInt("flag", flag);
    FreeOptionStockReviewPagerFragment fragment = new FreeOptionStockReviewPagerFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void initListeners() {
    Bundle b = this.getArguments();
    // With no arguments nothing is set up: the pager gets no adapter and the tab layout is not
    // attached.
    if (b != null) {
      categoryId = b.getString("cid");
      flag = b.getInt("flag");
      // the flag picks the pager adapter
      if (flag == 127) {
        // 127 selects RiskInfoPagerAdapter and 95 selects FreeOptionStockInfoPagerAdapter; any
        // other flag leaves pagerAdapter null, and the pager is then given no adapter.
        pagerAdapter = new RiskInfoPagerAdapter(getChildFragmentManager(), categoryId, this);
      } else if (flag == 95) {
        pagerAdapter = new FreeOptionStockInfoPagerAdapter(getChildFragmentManager(), categoryId, this);
      }
      mPagerPager.setAdapter(pagerAdapter);
      mPagerPager.addOnPageChangeListener(this);
      // Keeps up to five pages on each side of the current one alive, so switching tabs does not
      // recreate their fragments.
      mPagerPager.setOffscreenPageLimit(5);
      mPagerTabLayout.setViewPager(mPagerPager);
    }
  }

  /**
   * Stores the new category and forwards all the parameters to whichever adapter initListeners
   * built; what a reload means is left to that adapter.
   */
  public void refreshData(String categoryId, String url, String ext, boolean renew) {
    this.categoryId = categoryId;
    pagerAdapter.updateParams(categoryId, url, ext, renew);
  }

  @Override
  public void loadData() {

  }

  @Override public BaseContract.BaseView createPresenter() {
    return null;
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_freeoption_pager_container;
  }

  /**
   * Tapping the button passes the index of the visible page to the adapter's onPageSelected.
   */
  @OnClick(R.id.iv_go_top) public void tabTop() {
    pagerAdapter.onPageSelected(mPagerPager.getCurrentItem());
  }

  @Override public void onShow() {
    mGoTopImg.setVisibility(View.VISIBLE);//显示回到顶部的按钮
  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {

  }

  @Override public void onDismiss() {
    mGoTopImg.setVisibility(View.GONE);
  }

  @Override public void onPageSelected(int position) {
    // Treats the child fragment manager's list index as the pager position; if the list is null or
    // too short, for example position 3 with two fragments, the button is hidden.
    List<Fragment> fragments = getChildFragmentManager().getFragments();
    if (fragments == null || position >= fragments.size()) {
      mGoTopImg.setVisibility(View.GONE);
      return;
    }
    Fragment fragment = fragments.get(position);
    pagerAdapter.setCurrentFragment(fragment);
    // Info pages report isBeyondTop and risk pages report isPastFirstPage, and either returning
    // true shows the button; any other page type hides it.
    if (fragment instanceof FreeOptionStockInfoFragment) {
      boolean beyondTop = ((FreeOptionStockInfoFragment) fragment).isBeyondTop();
      mGoTopImg.setVisibility(beyondTop ? View.VISIBLE : View.GONE);
    } else if (fragment instanceof FreeOptionRiskInfoFragment) {
      boolean firstPage = ((FreeOptionRiskInfoFragment) fragment).isPastFirstPage();
      mGoTopImg.setVisibility(firstPage ? View.VISIBLE : View.GONE);
    } else {
      mGoTopImg.setVisibility(View.GONE);
    }
  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
