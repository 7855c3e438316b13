/*
 * Tab pager of information lists. Positions 0 to 5 each build a list fragment from a fixed number
 * and store it in an array, so callers can refresh or fetch it by position. Every built fragment
 * gets the same visibility toggle as its scroll callback, so scrolling in any list can show or
 * hide the image view passed to the constructor. setCurrentPosition stores the current fragment
 * and notifies the pager, and the getItemPosition calls that follow tell each list page whether it
 * is the current one.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.fy.information.mvp.view.information.InformationListFragment;

public class InformationPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	private InformationListFragment[] fragments;
	private FragmentManager fragmentManager;
	private Fragment currentFragment;
	/**
	 * One toggle is shared by all pages, so every list drives the same image view.
	 */
	private final ImageVisibilityToggle visibilityHelper;

	public InformationPagerAdapter(FragmentManager fm, String[] titles, ImageView imageView) {
		super(fm);
		this.titles = titles;
		this.fragmentManager = fm;
		visibilityHelper = new ImageVisibilityToggle(imageView);
		this.fragments = new InformationListFragment[this.titles.length];
	}

	public void setCurrentPosition(int position) {
		// Takes the fragment at this index in the fragment manager's list as the current page,
		// then notifies so that getItemPosition runs for each page.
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
		// A new fragment replaces the slot on each call; FragmentPagerAdapter calls getItem only
		// for positions without an attached fragment.
		if (position == 0) {
			fragments[position] = InformationListFragment.newInstance(127);
		} else if (position == 1) {
			fragments[position] = InformationListFragment.newInstance(15);
		} else if (position == 2) {
			fragments[position] = InformationListFragment.newInstance(31);
		} else if (position == 3) {
			fragments[position] = InformationListFragment.newInstance(47);
		} else if (position == 4) {
			fragments[position] = InformationListFragment.newInstance(63);
		} else if (position == 5) {
			fragments[position] = InformationListFragment.newInstance(79);
		}
		// This line needs a fragment in the slot, so the pager must have no more than six titles.
		fragments[position].setScrollCallback(visibilityHelper);
		return fragments[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	/**
	 * Holds the image view that list scrolling shows or hides; GONE also removes its layout space.
	 */
	public static class ImageVisibilityToggle {
		private ImageView imageView;

		public ImageVisibilityToggle(ImageView imageView) {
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
		// Only the upper bound is checked, so the slot must already have been built by getItem.
		if (pos < fragments.length) {
			fragments[pos].scrollToTopAndRefresh();
		}
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		if (object instanceof InformationListFragment) {
			InformationListFragment fragment = ((InformationListFragment) object);
			int type = fragment.getItemType();
			// Pages of item type zero are skipped; the others learn whether they are the stored
			// current fragment.
			if (type != 0) {
				fragment.notifyAdapter(fragment == currentFragment);
			}
		}
		return super.getItemPosition(object);
	}

	public InformationListFragment getFragmentAt(int pos) {
		// Returns null past the array end, or the slot's current content, which is null if that
		// tab was never built.
		if (pos < fragments.length) {
			return fragments[pos];
		}
		return null;
	}
}
