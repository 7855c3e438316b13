/*
 * Four-tab pager of risk information lists for one queried code. Each tab builds a fragment from
 * the keyword and a fixed number. instantiateItem records every page by position in a sparse
 * array, which onPageSelected uses to scroll the chosen page to the top. setKeyword stores the new
 * query and notifies the pager, like updateParams in the base class. The getItemPosition calls
 * that follow hand the keyword to each page and tell it whether it is the stored current fragment.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fy.information.mvp.view.base.listener.ViewListener;
import com.fy.information.mvp.view.freeoption.FreeOptionRiskInfoFragment;

public class RiskInfoPagerAdapter extends BasePagerAdapter {

  /**
   * Keyed by tab position; an entry is replaced each time that position is instantiated and is
   * never removed.
   */
  private final SparseArray<Fragment> pages = new SparseArray<>();


  public RiskInfoPagerAdapter(FragmentManager fragmentManager, String keyword, ViewListener listener) {
    super(fragmentManager, keyword, listener);
    titles = new String[] { "风险统计", "行政处罚", "监管处罚", "法律诉讼" };
  }

  @Override
  public void onPageSelected(int position) {
    // Pages are looked up by the position they were built for.
    Fragment fragment = pages.get(position);
    if(fragment instanceof FreeOptionRiskInfoFragment){
      ((FreeOptionRiskInfoFragment) fragment).scrollToTop();
    }
  }

  @Override
  public Fragment getItem(int position) {
    Fragment fragment = null;
    if (position == 0) {
      fragment = FreeOptionRiskInfoFragment.newInstance(keyword, 18);
      // Only the first tab's fragment becomes currentFragment, and only when getItem builds it.
      currentFragment = fragment;
    } else if (position == 1) {
      fragment = FreeOptionRiskInfoFragment.newInstance(keyword, 15);
    } else if (position == 2) {
      fragment = FreeOptionRiskInfoFragment.newInstance(keyword, 16);
    } else if(position == 3){
      fragment = FreeOptionRiskInfoFragment.newInstance(keyword, 17);
    }

    // Each page reports its scroll state to the listener given to the constructor.
    if (fragment != null) {
      ((FreeOptionRiskInfoFragment) fragment).setScrollStateListener(listener);
    }
    return fragment;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // Built and restored pages alike are recorded here by position.
    Object item = super.instantiateItem(container, position);
    if (item instanceof Fragment) {
      pages.put(position, (Fragment) item);
    }
    return item;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // Existing pages get the new keyword in place; the position is left to the superclass default,
    // so they are not recreated.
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
    // Notifying makes getItemPosition pass this keyword to every attached page.
    this.keyword = keyword;
    notifyDataSetChanged();
  }
}
