package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fy.information.mvp.view.base.listener.ViewListener;
import com.fy.information.mvp.view.freeoption.FreeOptionRiskInfoFragment;

/**
 * Four risk tabs for one keyword. The order of titles matches the positions handled in getItem.
 */
public class RiskInfoPagerAdapter extends BasePagerAdapter {


  public RiskInfoPagerAdapter(FragmentManager fragmentManager, String keyword, ViewListener listener) {
    super(fragmentManager, keyword, listener);
    titles = new String[] { "风险统计", "行政处罚", "监管处罚", "法律诉讼" };
  }

  @Override
  public void onPageSelected(int position) {
    // This assumes the manager's fragment list is in page order.
    Fragment fragment = fragmentManager.getFragments().get(position);
    if(fragment instanceof FreeOptionRiskInfoFragment){
      ((FreeOptionRiskInfoFragment) fragment).scrollToTop();
    }
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = null;
    // Positions past 3 return null and get no scroll listener.
    if (position == 0) {
      fragment = FreeOptionRiskInfoFragment.newInstance(keyword, 18);
      // Only the first page is recorded as current when it is built.
      currentFragment = fragment;
    } else if (position == 1) {
      fragment = FreeOptionRiskInfoFragment.newInstance(keyword, 15);
    } else if (position == 2) {
      fragment = FreeOptionRiskInfoFragment.newInstance(keyword, 16);
    } else if(position == 3){
      fragment = FreeOptionRiskInfoFragment.newInstance(keyword, 17);
    }

    if (fragment != null) {
      ((FreeOptionRiskInfoFragment) fragment).setScrollStateListener(listener);
    }
    return fragment;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // Each attached risk page is reset to the current keyword, and only the current one is passed
    // true. The superclass value keeps the pages, so they are reused rather than rebuilt.
    if (object instanceof FreeOptionRiskInfoFragment) {
      FreeOptionRiskInfoFragment fragment = ((FreeOptionRiskInfoFragment) object);
      fragment
          .resetForStock(keyword, (fragment == currentFragment));
    }
    return super.getItemPosition(object);
  }

  /**
   * 设置查询的代码
   */
  public void setKeyword(String keyword) {
    // The notify runs getItemPosition, which pushes the new keyword into each attached page.
    this.keyword = keyword;
    notifyDataSetChanged();
  }
}
