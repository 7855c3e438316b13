/*
 * Shared base for the fragment pagers in this package: it holds the query keyword, a view
 * listener, tab titles and sort and filter settings, which subclasses read when they build pages.
 * Subclasses fill titles, which sets the page count and supplies the tab titles. updateParams
 * replaces the query values and notifies the pager, so the pager asks each page for its position
 * again.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fy.information.mvp.view.base.listener.ViewListener;

public abstract class BasePagerAdapter extends FragmentPagerAdapter{

	protected Fragment currentFragment;
	protected FragmentManager fragmentManager;
	protected String keyword;
	protected ViewListener listener;
	protected String[] titles;
	protected String sortKey;
	protected String filterKey;
	protected boolean flag;


	public BasePagerAdapter(FragmentManager fragmentManager, String keyword, ViewListener listener) {
		super(fragmentManager);
    this.fragmentManager = fragmentManager;
		this.keyword = keyword;
		this.listener = listener;
  }

	@Override
	@Nullable
	public CharSequence getPageTitle(int position) {
		CharSequence title = null;
		// A missing titles array, or a position past its end, falls back to the
		// FragmentPagerAdapter default title.
		if(titles != null && position < titles.length){
			title = titles[position];
		} else {
			title = super.getPageTitle(position);
		}
		return title;
	}

	public void setCurrentFragment(Fragment fragment) {
		currentFragment = fragment;
	}

	@Override
	public int getCount() {
		// Subclasses must assign titles before the pager asks for the count, because the count is
		// the number of titles.
		return titles.length;
	}

	public abstract void onPageSelected(int position);

  /**
   * The values are only stored here; pages pick them up when getItemPosition runs after the notify
   * call.
   */
  public void updateParams(String keyword,String sortKey,String filterKey,boolean flag) {
    this.keyword = keyword;
    this.sortKey = sortKey;
    this.filterKey = filterKey;
    this.flag = flag;
    notifyDataSetChanged();
  }
}
