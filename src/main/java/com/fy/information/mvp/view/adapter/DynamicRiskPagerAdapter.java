package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fy.information.mvp.view.dynamic.DynamicRiskFragment;
import com.fy.information.mvp.view.information.InformationListFragment;

/**
 * The tab count follows titles. Only positions 0 to 2 create a fragment.
 */
public class DynamicRiskPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private String[] titles;
    /**
     * A slot is filled only when the page at that position is built or restored, so until then it is null.
     */
    private DynamicRiskFragment[] fragments;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    public DynamicRiskPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
        this.fragmentManager = fm;
        this.fragments = new DynamicRiskFragment[this.titles.length];
    }

    public void setCurrentPosition(int currentPosition) {
        // The adapter's own slot for the tab is used, which is null if that page is not built yet.
        // The notify then runs getItemPosition for each live page.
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
        // For a position above 2, no fragment is built and the slot's current value is returned,
        // which is null if never set.
        if (position == 0) {
            fragments[position] = DynamicRiskFragment.newInstance(31);
        } else if (position == 1) {
            fragments[position] = DynamicRiskFragment.newInstance(15);
        } else if (position == 2) {
            fragments[position] = DynamicRiskFragment.newInstance(47);
        }
        return fragments[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof DynamicRiskFragment) {
            fragments[position] = (DynamicRiskFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * 刷新某个类型
     */
    public void refreshFragment(int position) {
        // Only the upper bound is checked. A negative position throws, and a slot that was never
        // created is null and skipped.
        if (position < fragments.length && fragments[position] != null) {
            fragments[position].refreshFromTop();
        }
    }

    public DynamicRiskFragment getFragment(int position) {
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

            // Pages with item type 0 are skipped.
            if (itemType != 0) {
                // Only the page recorded by setCurrentPosition is told it is showing.
                boolean currentShow = infoListFragment == currentFragment;
                infoListFragment.notifyAdapter(currentShow);
            }
        }
        return super.getItemPosition(object);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon takes no space in the tab.
     */
    public static class DynamicRiskTabIcon {
        private ImageView icon;

        public DynamicRiskTabIcon(ImageView icon) {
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
