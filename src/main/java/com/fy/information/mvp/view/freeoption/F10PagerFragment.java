/*
 * Hosts tabbed F10 pages for one stock. loadData reads the arguments, builds an F10PagerAdapter
 * from the stock id, the f10_tabs titles and the go-top button, links the pager to the tab strip
 * and selects the starting tab. On each page change, onPageSelected asks the child page for that
 * position whether it has scrolled far enough and shows or hides the go-top button. Tapping that
 * button scrolls the current page back to the top. createPresenter returns null.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.EmptyContract;
import com.fy.information.mvp.view.adapter.F10PagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;

import java.util.List;

public class F10PagerFragment extends BaseMvpListFragment implements ViewPager.OnPageChangeListener, EmptyContract.EmptyErrorView {

    @BindView(R.id.vp_f10)
    ViewPager mF10Pager;

    @BindView(R.id.tl_f10)
    SlidingTabLayout mF10TabLayout;

    @BindView(R.id.tv_stock_name)
    TextView mStockNameTv;

    @BindView(R.id.tv_stock_code)
    TextView mStockCodeTv;

    @BindView(R.id.iv_go_top)
    ImageView mTabTopBt;

    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;

    /**
     * The tab titles, used both by the adapter and by the tab strip.
     */
    @BindArray(R.array.f10_tabs)
    String[] mTabs;

    @BindView(R.id.tv_stock_type_kechuang)
    TextView tvStockTypeKechuang;

    private F10PagerAdapter pagerAdapter;

    private static final String POSITION_KEY = "position";
    private String stockName;
    private String stockCode;
    private boolean isKeChuang;
    /**
     * The starting tab index taken from the arguments.
     */
    private int position;


    @Override
    public BaseContract.BaseView createPresenter() {
        return createEmptyView();
    }

    public EmptyContract.EmptyView createEmptyView() {
        return null;
    }

    /**
     * This overload sets no flag, so loadData reads is_KeChuang as false.
     */
    public static final F10PagerFragment newInstance(String cid, String stockName, String stockcode, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("stockcode", stockcode);
        bundle.putString("stockName", stockName);
        bundle.putString("stockName", stockName);
        bundle.putInt(POSITION_KEY, position);
        F10PagerFragment pagerFragment = new F10PagerFragment();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    public static final F10PagerFragment newInstance(String cid, String stockName, String stockcode, int position,boolean isKeChuang){
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("stockcode", stockcode);
        bundle.putString("stockName", stockName);
        bundle.putString("stockName", stockName);
        bundle.putBoolean("is_KeChuang",isKeChuang);
        bundle.putInt(POSITION_KEY, position);
        F10PagerFragment pagerFragment = new F10PagerFragment();
        pagerFragment.setArguments(bundle);
        return pagerFragment;
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        stockName = bundle.getString("stockName");
        stockCode = bundle.getString("stockcode");
        isKeChuang = bundle.getBoolean("is_KeChuang",false);
        String cid = bundle.getString("cid");
        // getInt returns 0 when the key is absent, which selects the first tab.
        position = bundle.getInt(POSITION_KEY);
        mStockNameTv.setText(stockName);
        mStockCodeTv.setText(stockCode);
        pagerAdapter = new F10PagerAdapter(getChildFragmentManager(), cid, mTabs, mTabTopBt);
        mF10Pager.setAdapter(pagerAdapter);
        // The limit equals the tab count, so every page stays alive. tabTop and onPageSelected
        // find a page by its index in the child fragment list, which relies on that list holding
        // the pages in page order.
        mF10Pager.setOffscreenPageLimit(mTabs.length);
        mF10Pager.addOnPageChangeListener(this);
        mF10TabLayout.setViewPager(mF10Pager, mTabs);
        mF10TabLayout.setCurrentTab(position);
        // This calls the tab strip's own onPageSelected, not this fragment's, so go-top visibility
        // is not worked out here.
        mF10TabLayout.onPageSelected(position);
        // The text view shows only when the flag is set, and is GONE otherwise.
        if (isKeChuang){
            tvStockTypeKechuang.setVisibility(View.VISIBLE);
        }else {
            tvStockTypeKechuang.setVisibility(View.GONE);
        }
    }

    public void openStockPledgeDetail(F10OverviewBean.StockPledge stockPledge) {
        // The pledge detail page gets the same name, code and flag this fragment was opened with.
        start(F10StockPledgeDetailFragment.newInstance(stockPledge, stockName, stockCode, isKeChuang));
    }

    @Override
    protected void initViews() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        // The header's existing top padding grows by the status bar height, the same as in the
        // overview fragment.
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight
                , mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    @OnClick(R.id.iv_left_arrow)
    void finishFragment() {
        pop();
    }

    @OnClick(R.id.iv_go_top)
    public void tabTop() {
        // Only the four page types below have a scrollToTop method; for any other page the tap
        // does nothing.
        Fragment tabFragment = getChildFragmentManager().getFragments().get(mF10Pager.getCurrentItem());
        if (tabFragment instanceof F10TopExecutiveFragment) {
            ((F10TopExecutiveFragment) tabFragment).scrollToTop();
        } else if (tabFragment instanceof F10StockHoldFragment) {
            ((F10StockHoldFragment) tabFragment).scrollToTop();
        } else if (tabFragment instanceof F10RestrictSaleFragment) {
            ((F10RestrictSaleFragment) tabFragment).scrollToTop();
        } else if (tabFragment instanceof F10StockPledgeFragment) {
            ((F10StockPledgeFragment) tabFragment).scrollToTop();
        }
    }

    /**
     * These empty callbacks are required by ViewPager.OnPageChangeListener.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // If there is no child fragment at this position, the button is hidden.
        if (fragments != null && position < fragments.size()) {
            Fragment tabFragment = fragments.get(position);
            boolean toTopVisible = false;
            if (tabFragment instanceof F10TopExecutiveFragment) {
                // Each page type reports its own threshold: two use hasScrolledPastTenItems and
                // two use isBeyondThreshold. Any other type leaves the button hidden.
                toTopVisible = ((F10TopExecutiveFragment) tabFragment).hasScrolledPastTenItems();
            } else if (tabFragment instanceof F10StockHoldFragment) {
                toTopVisible = ((F10StockHoldFragment) tabFragment).isBeyondThreshold();
            } else if (tabFragment instanceof F10RestrictSaleFragment) {
                toTopVisible = ((F10RestrictSaleFragment) tabFragment).isBeyondThreshold();
            } else if (tabFragment instanceof F10StockPledgeFragment) {
                toTopVisible = ((F10StockPledgeFragment) tabFragment).hasScrolledPastTenItems();
            }
            mTabTopBt.setVisibility(toTopVisible ? View.VISIBLE : View.GONE);
        } else {
            mTabTopBt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_f10_pager;
    }
}
