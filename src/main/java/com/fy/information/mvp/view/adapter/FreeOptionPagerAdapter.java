/*
 * Tab pager of news lists about one stock. Positions 0 to 2 each build a list fragment from a
 * fixed number and the stock, and store it in an array so callers can refresh or fetch it later.
 * setCurrentPosition records the current fragment from the fragment manager and calls
 * notifyDataSetChanged. That call makes the pager run getItemPosition for each attached page.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.fy.information.mvp.view.freeoption.FreeOptionNewsListFragment;
import com.fy.information.mvp.view.information.InformationListFragment;

public class FreeOptionPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private FreeOptionNewsListFragment[] fragments;
	private FragmentManager fragmentManager;
	private String stock;
	/**
	 * Set only by setCurrentPosition and compared by identity in getItemPosition.
	 */
	private Fragment currentFragment;

	public FreeOptionPagerAdapter(FragmentManager fm, String[] titles,
			String stock) {
		super(fm);
		this.titles = titles;
		this.fragmentManager = fm;
		this.fragments = new FreeOptionNewsListFragment[this.titles.length];
		this.stock = stock;
	}

	/**
	 * Takes the fragment at this index in the fragment manager's list as the current page.
	 */
	public void setCurrentPosition(int position) {
		currentFragment = fragmentManager.getFragments().get(position);
		super.notifyDataSetChanged();
	}

	@Override
	@Nullable
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment and overwrites the slot. FragmentPagerAdapter calls
		// getItem only when no fragment is attached for that position yet.
		if (position == 0) {
			fragments[position] = FreeOptionNewsListFragment.newInstance(
					31, stock);
		} else if (position == 1) {
			fragments[position] = FreeOptionNewsListFragment.newInstance(
					15, stock);
		} else if (position == 2) {
			fragments[position] = FreeOptionNewsListFragment.newInstance(
					47, stock);
		}
		return fragments[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	/**
	 * Shows or hides one image view; GONE also frees its layout space.
	 */
	public static class ImageVisibilityHelper {
		private ImageView imageView;

		public ImageVisibilityHelper(ImageView imageView) {
			this.imageView = imageView;
		}

		public void show() {
			imageView.setVisibility(View.VISIBLE);
		}

		public void hide() {
			imageView.setVisibility(View.GONE);
		}

	}

	public void refreshFragment(int pos) {
		// Positions past the array, or slots that getItem has not built yet, are ignored.
		if (pos < fragments.length && fragments[pos] != null) {
			fragments[pos].refreshToTop();
		}
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Pages of type InformationListFragment with a non-zero item type are told whether they
		// are the current page. The position is left to the superclass default, so pages are not
		// recreated.
		if (object instanceof InformationListFragment) {
			InformationListFragment fragment = ((InformationListFragment) object);
			int type = fragment.getItemType();
			if (type != 0) {
				fragment.notifyAdapter(fragment == currentFragment);
			}
		}
		return super.getItemPosition(object);
	}

	public FreeOptionNewsListFragment getFragmentAt(int position) {
		// Returns null past the array end, and also gives null for a slot that has not been built.
		if (position < fragments.length) {
			return fragments[position];
		}
		return null;
	}
}
