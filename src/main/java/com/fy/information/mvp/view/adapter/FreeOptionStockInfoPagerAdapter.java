/*
 * Pager adapter of stock information fragments for one keyword, with titles, keyword, sort and
 * filter keys inherited from BasePagerAdapter. getItem creates a fragment per position with a
 * fixed numeric argument and gives each the inherited scroll listener. instantiateItem records
 * every created or restored fragment by position, so onPageSelected can resume it. getItemPosition
 * calls updateStock at most once per non-zero fragment item type until refreshedIds is cleared.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fy.information.mvp.view.base.listener.ViewListener;
import com.fy.information.mvp.view.freeoption.FreeOptionStockInfoFragment;

import java.util.HashSet;
import java.util.Set;

public class FreeOptionStockInfoPagerAdapter extends BasePagerAdapter {

    /**
     * Item types already refreshed by getItemPosition; type 0 is never added.
     */
    private Set<Integer> refreshedIds;

    private final SparseArray<Fragment> pages = new SparseArray<>();

    public FreeOptionStockInfoPagerAdapter(FragmentManager fm, String keyword,
                                           ViewListener authQuoteListener) {
        super(fm, keyword, authQuoteListener);
        // Two titles, so getCount returns 2.
        titles = new String[]{"新闻", "公告"};
        refreshedIds = new HashSet<>();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are looked up by the position they were built for.
        Fragment fragment = pages.get(position);
        // A position that has not been instantiated yet yields null and is skipped.
        if (fragment instanceof FreeOptionStockInfoFragment) {
            ((FreeOptionStockInfoFragment) fragment).onResumePage();
        }
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (position == 0) {
            fragment = FreeOptionStockInfoFragment.newInstance(keyword, 95);
            // Only the position 0 fragment is kept as currentFragment, which later decides the
            // last argument passed to updateStock.
            currentFragment = (FreeOptionStockInfoFragment) fragment;
        } else if (position == 1) {
            fragment = FreeOptionStockInfoFragment.newInstance(keyword, 31);
        } else if (position == 2) {
            fragment = FreeOptionStockInfoFragment.newInstance(keyword, 63);
        }
        if (fragment != null) {
            ((FreeOptionStockInfoFragment) fragment).setScrollListener(listener);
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
        if (object instanceof FreeOptionStockInfoFragment) {
            FreeOptionStockInfoFragment fragment = (FreeOptionStockInfoFragment)
                    object;
            int type = fragment.getItemType();
            // The first fragment reporting a given non-zero type is updated; a later fragment with
            // the same type is skipped until clearRefreshedIds runs.
            if (type != 0 && !refreshedIds.contains(type)) {
                refreshedIds.add(type);
                fragment.updateStock(keyword, sortKey, filterKey, flag,
                        fragment == currentFragment);
            }
        }
        // The refresh is only a side effect; the returned position comes unchanged from the base
        // class.
        return super.getItemPosition(object);
    }

    /**
     * Emptying the set lets the next getItemPosition pass update each type again.
     */
    private void clearRefreshedIds() {
        if (refreshedIds != null) {
            refreshedIds.clear();
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
