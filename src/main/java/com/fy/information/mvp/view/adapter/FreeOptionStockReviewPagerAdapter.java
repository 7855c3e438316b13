/*
 * Shows one review page per stock in the list, each a fresh page created with no arguments, under
 * a state-saving pager adapter. Because getItemPosition always answers POSITION_NONE, every
 * data-set change, such as the one from setStockList, drops and rebuilds all pages. setPrimaryItem
 * records the page now on screen for getCurrentFragment.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.fy.information.bean.FreeOptionStockBean;
import com.fy.information.mvp.view.freeoption.FreeOptionStockReviewFragment;
import com.socks.library.KLog;

import java.util.List;

public class FreeOptionStockReviewPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    private Fragment currentFragment;
    private List<FreeOptionStockBean.FreeOptionStockItem> stockList;


    public FreeOptionStockReviewPagerAdapter(FragmentManager fm, List<FreeOptionStockBean.FreeOptionStockItem> stockList) {
        super(fm);
        this.stockList = stockList;
    }

    @Override
    public Fragment getItem(int position) {
        KLog.d("freeoptionFragment", "add fragment position : " + position);
        return FreeOptionStockReviewFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The constructor accepts a null list, which counts as zero pages.
        return stockList != null ? stockList.size() : 0;
    }

    public void setStockList(List<FreeOptionStockBean.FreeOptionStockItem> stockList) {
        this.stockList = stockList;
        // A null list throws here, before the notify runs.
        KLog.d("freeoptionFragment", "optionStockList size is  : " + stockList.size());
        notifyDataSetChanged();
    }

    public Object getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Null until the pager first sets a primary page.
        currentFragment = (Fragment) object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
