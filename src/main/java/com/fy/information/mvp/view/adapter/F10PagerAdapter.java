/*
 * Supplies one fragment per page for a single stock code, choosing the fragment type by page
 * index. Indexes 3 and 4 both use the ten-shareholder fragment and differ only in the boolean
 * passed to newInstance. The page count comes from the titles array, and an index above 6 yields
 * no fragment. The top executive, holdings, restricted sale and pledge pages share one
 * ArrowController, through which they show or hide a single arrow image supplied by the caller.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.fy.information.mvp.view.freeoption.F10CompanyDetailFragment;
import com.fy.information.mvp.view.freeoption.F10RestrictSaleFragment;
import com.fy.information.mvp.view.freeoption.F10StockHoldFragment;
import com.fy.information.mvp.view.freeoption.F10StockPledgeFragment;
import com.fy.information.mvp.view.freeoption.F10TenShareholderFragment;
import com.fy.information.mvp.view.freeoption.F10TopExecutiveFragment;

public class F10PagerAdapter extends FragmentPagerAdapter {

    private String[] pageTitles;
    private String       stockCode;
    private ArrowController arrowController;

    public F10PagerAdapter(FragmentManager fm, String stockCode, String[]
            pageTitles, ImageView ivArrow) {
        super(fm);
        this.stockCode = stockCode;
        this.pageTitles = pageTitles;
        arrowController = new ArrowController(ivArrow);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by index, so the array needs one entry per page; its length also sets
        // getCount.
        return pageTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Listeners are attached right after newInstance, on the same fragment object this call
        // returns.
        switch (position) {
            case 0:
                fragment = F10CompanyDetailFragment.newInstance(stockCode);
                break;
            case 1:
                fragment = F10TopExecutiveFragment.newInstance(stockCode);
                ((F10TopExecutiveFragment) fragment)
                        .setListener(arrowController);
                break;
            case 2:
                fragment = F10StockHoldFragment.newInstance(stockCode);
                ((F10StockHoldFragment) fragment)
                        .setPositionListener(arrowController);
                break;
            case 3:
                fragment = F10TenShareholderFragment.newInstance(stockCode,
                        false);
                break;
            case 4:
                fragment = F10TenShareholderFragment.newInstance(stockCode,
                        true);
                break;
            case 5:
                fragment = F10RestrictSaleFragment.newInstance(stockCode);
                ((F10RestrictSaleFragment) fragment)
                        .setPositionListener(arrowController);
                break;
            case 6:
                fragment = F10StockPledgeFragment.newInstance(stockCode);
                ((F10StockPledgeFragment) fragment).setListener
                        (arrowController);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageTitles.length;
    }

    /**
     * Wraps one ImageView so fragments can toggle it without holding the view; show and hide
     * switch between VISIBLE and GONE, so a hidden arrow takes no layout space.
     */
    public static class ArrowController {

        private ImageView arrowView;

        public ArrowController(ImageView arrowView) {
            this.arrowView = arrowView;
        }

        public void show() {
            arrowView.setVisibility(View.VISIBLE);
        }

        public void hide() {
            arrowView.setVisibility(View.GONE);
        }
    }
}
