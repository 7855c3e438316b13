/*
 * Supplies the search tab fragments to a ViewPager, taking titles from the given array and the
 * page count from its length. getItem builds a SearchTypeFragment with a fixed argument for each
 * position from 0 to 6. getItem and instantiateItem both record the fragment in a seven-slot
 * array, so getFragmentAt returns the instance the pager shows even when the FragmentManager
 * restores an existing fragment instead of calling getItem.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.fy.information.mvp.view.search.SearchTypeFragment;
import com.socks.library.KLog;

public class SearchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
  private String[] titles;
  private SearchTypeFragment[] fragments;

  public SearchPagerAdapter(FragmentManager fm, String[] titles) {
    super(fm);
    this.titles = titles;
    // Seven slots, matching the seven positions getItem handles.
    this.fragments = new SearchTypeFragment[7];
  }

  @Nullable @Override public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  /**
   * Positions outside 0 to 6 are logged and get a null fragment.
   */
  @Override public Fragment getItem(int position) {
    Fragment fragment = null;
    switch (position) {
      case 0:
        fragment = SearchTypeFragment.newInstance(159);
        fragments[0] = (SearchTypeFragment) fragment;
        break;
      case 1:
        fragment = SearchTypeFragment.newInstance(127);
        fragments[1] = (SearchTypeFragment) fragment;
        break;
      case 2:
        fragment = SearchTypeFragment.newInstance(95);
        fragments[2] = (SearchTypeFragment) fragment;
        break;
      case 3:
        fragment = SearchTypeFragment.newInstance(31);
        fragments[3] = (SearchTypeFragment) fragment;
        break;
      case 4:
        fragment = SearchTypeFragment.newInstance(47);
        fragments[4] = (SearchTypeFragment) fragment;
        break;
      case 5:
        fragment = SearchTypeFragment.newInstance(63);
        fragments[5] = (SearchTypeFragment) fragment;
        break;
      case 6:
        fragment = SearchTypeFragment.newInstance(79);
        fragments[6] = (SearchTypeFragment) fragment;
        break;
      default:
        KLog.d("search", "only 6 search tab");
        break;
    }
    return fragment;
  }

  @Override public Object instantiateItem(ViewGroup container, int position) {
    Object item = super.instantiateItem(container, position);
    // FragmentPagerAdapter reuses a fragment already held by the FragmentManager without calling
    // getItem, so the slot is refreshed here too.
    if (position < fragments.length && item instanceof SearchTypeFragment) {
      fragments[position] = (SearchTypeFragment) item;
    }
    return item;
  }

  @Override public int getCount() {
    // The count comes from titles, while getItem and the slot array cover only positions 0 to 6.
    return titles.length;
  }

  /**
   * Returns null until the page at index has been instantiated; an index of 7 or more throws
   * ArrayIndexOutOfBoundsException.
   */
  public SearchTypeFragment getFragmentAt(int index) {
    return fragments[index];
  }
}
