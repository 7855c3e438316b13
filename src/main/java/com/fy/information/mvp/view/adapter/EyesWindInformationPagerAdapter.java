/*
 * Serves a tabbed pager whose tab count comes from the titles array and whose pages are built by
 * position: a risk page first, then two information pages that differ only in the constant passed
 * to their factory. Each built page is kept in an array slot so getFragment and setCurrentPosition
 * can reach it. Calling setCurrentPosition records the selected page and triggers a data-set
 * change. getItemPosition then tells each live list page with a nonzero item type whether it is
 * the one shown.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.fy.information.mvp.view.eyeswind.EyesWindInformationFragment;
import com.fy.information.mvp.view.eyeswind.EyesWindRiskFragment;
import com.fy.information.mvp.view.information.InformationListFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class EyesWindInformationPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private String[] titles;
    private SupportFragment[] fragments;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    public EyesWindInformationPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragmentManager = fm;
        this.fragments = new SupportFragment[this.titles.length];
    }

    public void setCurrentPosition(int currentPosition) {
        // The page is looked up by tab position in this adapter's own slots. The notify then runs
        // getItemPosition for each live page.
        currentFragment = getFragment(currentPosition);
        super.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past 2 fall through, so the slot keeps whatever it held, which is null on a
        // fresh adapter, and that is what is returned.
        if (position == 0) {
            fragments[position] = new EyesWindRiskFragment();
        } else if (position == 1) {
            fragments[position] = EyesWindInformationFragment.newInstance(47);
        } else if (position == 2) {
            fragments[position] = EyesWindInformationFragment.newInstance(15);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof InformationListFragment) {
            InformationListFragment infoListFragment = (InformationListFragment) object;
            int itemType = infoListFragment.getItemType();

            if (itemType != 0) {
                boolean currentShow = infoListFragment == currentFragment;
                infoListFragment.notifyAdapter(currentShow);
            }
        }
        // The inherited result keeps every page in place, so the notify in setCurrentPosition
        // updates existing pages instead of rebuilding them.
        return super.getItemPosition(object);
    }

    public SupportFragment getFragment(int position) {
        // Only the upper bound is checked, and a slot is null until getItem(position) has run for it.
        if (position < fragments.length) {
            return fragments[position];
        }
        return null;
    }

    public void onPageReselected(int position) {
    }

    /**
     * Wraps a tab's icon view; hide uses GONE, so the hidden icon also stops taking layout space.
     */
    public static class EyesWindTabIcon {
        private ImageView icon;

        public EyesWindTabIcon(ImageView icon) {
            this.icon = icon;
        }

        public void show() {
            icon.setVisibility(View.VISIBLE);
        }

        public void hide() {
            icon.setVisibility(View.GONE);
        }
    }
}
