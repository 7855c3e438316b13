/*
 * Drives a four-tab pager for one stock: two review pager pages, an info page and an atlas page,
 * each built with the current keyword and stock details. setStockInfo must run before pages are
 * built, since getItem reads those fields. updateKeyword stores a new keyword, picks the shown
 * page by its tab position and triggers a data-set change. getItemPosition then pushes the keyword
 * and stock details into each live page, and only the info page is told whether it is the one
 * shown.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.base.listener.ViewListener;
import com.fy.information.mvp.view.freeoption.FreeOptionStockInfoFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockReviewPagerFragment;
import com.fy.information.mvp.view.home.RiskAtlasFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FreeOptionStockPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    /**
     * These four titles fix getCount at 4, so getItem sees positions 0 to 3 only.
     */
    private String[] titles = {"风险", "资讯", "F10", "图谱"};
    private String stockCode;
    private FragmentManager fragmentManager;
    private String keyword;
    private Fragment currentFragment;
    private Set<Integer> checkedPositions;
    /**
     * Filled by instantiateItem with whichever page is live at each position, new or restored; a
     * position never instantiated reads back as null.
     */
    private SparseArray<Fragment> pageFragments = new SparseArray<>();
    private String stockName;

    private ViewListener callback;
    private boolean hasPermission;

    public FreeOptionStockPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        checkedPositions = new HashSet<>();
    }

    public void setStockInfo(String stockCode, String stockName, String keyword, ViewListener callback, boolean hasPermission) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.keyword = keyword;
        this.callback = callback;
        this.hasPermission = hasPermission;
    }

    /**
     * Call with the tab now selected; the checked positions are emptied before the pages are
     * updated.
     */
    public void updateKeyword(String keyword, int currentPosition) {
        this.keyword = keyword;
        clearCheckedPositions();
        List<Fragment> fragments = fragmentManager.getFragments();
        // A null or empty fragment list keeps the previous currentFragment. The current page
        // is looked up by its tab position.
        if (fragments != null && fragments.size() != 0) {
            currentFragment = pageFragments.get(currentPosition);
        }
        super.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        BaseMvpListFragment fragment = null;
        if (position == 0) {
            fragment = FreeOptionStockReviewPagerFragment.newInstance(keyword, 127);
        } else if (position == 1) {
            fragment = FreeOptionStockReviewPagerFragment.newInstance(keyword, 95);
        } else if (position == 2) {
            fragment = FreeOptionStockInfoFragment.newInstance(keyword, 143, stockCode, stockName, hasPermission);
        } else if (position == 3) {
            fragment = RiskAtlasFragment.newInstance(keyword, stockCode, stockName, hasPermission);
        } else if (position == 4) {
            fragment = FreeOptionStockInfoFragment.newInstance(keyword, 111);
        }

        // Only the info page, built at position 2, gets the scroll listener; the atlas and review
        // pages never receive it.
        if (fragment instanceof FreeOptionStockInfoFragment) {
            ((FreeOptionStockInfoFragment) fragment).setScrollListener(callback);
        }

        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // The superclass returns a Fragment here, so the cast holds.
        pageFragments.put(position, (Fragment) item);
        return item;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Each page type gets the latest keyword, the review and info pages also get the stock
        // code, name and permission flag, and the atlas page gets only the keyword.
        if (object instanceof FreeOptionStockReviewPagerFragment) {
            ((FreeOptionStockReviewPagerFragment) object).refreshData(keyword, stockCode, stockName, hasPermission);
        } else if (object instanceof FreeOptionStockInfoFragment) {
            FreeOptionStockInfoFragment finalFragment = ((FreeOptionStockInfoFragment) object);
            finalFragment.updateStock(keyword, stockCode, stockName, hasPermission, finalFragment == currentFragment);
        } else if (object instanceof RiskAtlasFragment) {
            ((RiskAtlasFragment) object).updateCid(keyword);
        }
        // The inherited value keeps every page, so the updates above happen in place rather than
        // by rebuilding.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    private void clearCheckedPositions() {
        if (checkedPositions != null) {
            checkedPositions.clear();
        }
    }
}
