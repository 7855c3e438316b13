/*
 * Backs a four-way search pager where each tab position builds a search information page with its
 * own constant. The pages are remembered per position so a caller can refresh one or mark the
 * shown one. A page may come from getItem or, when the fragment manager already holds one for that
 * position, from instantiateItem, and both paths write the same slot. setCurrentPosition picks the
 * shown page from those slots and triggers a data-set change. During that change getItemPosition
 * tells each live list page with a nonzero item type whether it is current.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fy.information.mvp.view.eyeswind.EyesWindSearchInformationFragment;
import com.fy.information.mvp.view.information.InformationListFragment;

public class EyesWindSearchPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private String[] titles;
    private EyesWindSearchInformationFragment[] fragments;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    public EyesWindSearchPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragmentManager = fm;
        this.fragments = new EyesWindSearchInformationFragment[this.titles.length];
    }

    public void setCurrentPosition(int currentPosition) {
        // The page recorded for the position is taken from this adapter's own slots. The notify then runs
        // getItemPosition for each live page.
        currentFragment = fragments[currentPosition];
        super.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 3 build a page; for a longer titles array the extra positions return
        // the slot as it stands, null unless it was set.
        if (position == 0) {
            fragments[position] = EyesWindSearchInformationFragment.newInstance(63);
        } else if (position == 1) {
            fragments[position] = EyesWindSearchInformationFragment.newInstance(31);
        } else if (position == 2) {
            fragments[position] = EyesWindSearchInformationFragment.newInstance(47);
        } else if (position == 3) {
            fragments[position] = EyesWindSearchInformationFragment.newInstance(15);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass reuses a fragment the manager already holds for this position and skips
        // getItem, so storing the returned item here keeps the slot pointing at the page actually
        // shown.
        Object item = super.instantiateItem(container, position);
        if (item instanceof EyesWindSearchInformationFragment) {
            fragments[position] = (EyesWindSearchInformationFragment) item;
        }
        return item;
    }

    /**
     * 刷新某个类型
     */
    public void refreshFragment(int position) {
        // A negative position throws, and a page not instantiated yet is skipped rather than
        // refreshed.
        if (position < fragments.length && fragments[position] != null) {
            fragments[position].refreshAtTop();
        }
    }

    public EyesWindSearchInformationFragment getFragment(int position) {
        // A slot is null until getItem(position) has run for it.
        if (position < fragments.length) {
            return fragments[position];
        }
        return null;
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
        // Returning the inherited value keeps pages alive, so the notify only updates them in
        // place.
        return super.getItemPosition(object);
    }

    public static class EyesWindSearchTabIcon {
        private ImageView icon;

        public EyesWindSearchTabIcon(ImageView icon) {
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
