/*
 * A tabbed screen whose ViewPager pages come from an adapter, linked to a sliding tab strip, with
 * a header padded below the status bar and a search entry that opens a search fragment through the
 * parent fragment. Page selection, tab selection and reselection, and resuming all end in the
 * adapter's onPageReselected for a position that is flagged in pageNeedsRefresh or equals
 * pendingPage. pendingPage is reset to -1 once consumed. An event-bus payload with index 8 moves
 * the pager to the payload's mode after a delay. initParams reads mPager and mTabLayout, so it
 * needs the views already bound.
 */
package com.fy.information.mvp.view.eyeswind;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fy.information.R;
import com.fy.information.event.ModePayload;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.eyeswind.HolderContracts;
import com.fy.information.mvp.presenter.eyeswind.RiskEyeSearchPresenter;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.EyesWindInformationPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.AnalyticsUtils;

public class EyesWindFragment extends BindingMvpFragment implements ViewPager.OnPageChangeListener, OnTabSelectListener, HolderContracts.HolderErrorView {
    private EyesWindInformationPagerAdapter pagerAdapter;

    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;

    @BindView(R.id.vp_information)
    ViewPager mPager;

    @BindView(R.id.tl_information)
    SlidingTabLayout mTabLayout;

    @BindArray(R.array.eyeswind_tabs)
    String[] mTabs;

    /**
     * One flag per pager position, indexed directly by position, so only positions 0 to 5 can be
     * checked without going out of bounds.
     */
    private boolean[] pageNeedsRefresh = new boolean[]{false, false, false, false, false, false};
    /**
     * -1 means nothing is pending; pager positions are never negative, so it matches no page.
     */
    private int pendingPage = -1;

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    public HolderContracts.HolderView newPresenter() {
        return new RiskEyeSearchPresenter(this);
    }

    @Override
    public void initParams(@NonNull Bundle bundle) {
        pagerAdapter = new EyesWindInformationPagerAdapter((getChildFragmentManager()), mTabs);
        mPager.setAdapter(pagerAdapter);
        // A limit of 5 keeps up to five pages on either side alive, so with six tabs every created
        // page stays attached.
        mPager.setOffscreenPageLimit(5);
        mPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mPager);
        mTabLayout.setCurrentTab(0);
        mTabLayout.onPageSelected(0);
        AnalyticsUtils.trackEvent("action_eyeswind_risk", "source", "风眼-风险");
        mTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void recieveEventBus(ResultBase result) {
        super.recieveEventBus(result);
        // Only a ModePayload whose index is 8 is handled here; every other result goes to the
        // superclass alone.
        if (result instanceof ModePayload && result.index == 8) {
            // Posted 250 ms later on the pager's queue, so it runs on the UI thread; the payload's
            // mode is used as the pager position.
            mPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPager.setCurrentItem(((ModePayload) result).mode);
                }
            }, 250);
        }
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        int currentPage = mPager.getCurrentItem();
        // pagerAdapter is still null if the page resumes before initParams has run.
        if (pagerAdapter != null && (pageNeedsRefresh[currentPage] || pendingPage == currentPage)) {
            pagerAdapter.onPageReselected(currentPage);
            // Only pendingPage is cleared; a position flagged in pageNeedsRefresh refreshes again
            // on every resume.
            if (pendingPage == currentPage) pendingPage = -1;
        }
    }

    @Override
    protected void initViews() {
        int statusHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusHeight,
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageSelected(int position) {
        // Only the first three positions log an analytics event; other positions skip it.
        switch (position) {
            case 0:
                AnalyticsUtils.trackEvent("action_eyeswind_risk", "source", "风眼-风险");
                break;
            case 1:
                AnalyticsUtils.trackEvent("action_eyeswind_topic", "source", "风眼-专题");
                break;
            case 2:
                AnalyticsUtils.trackEvent("action_eyeswind_news", "source", "风眼-新闻");
                break;
        }
        if (pageNeedsRefresh[position] || pendingPage == position) {
            // Runs 200 ms later on the UI thread, after this callback has returned.
            mPager.postDelayed(() -> EyesWindFragment.this.refreshPage(position), 200);
            // pendingPage is cleared at once, before the delayed refresh actually runs.
            if (pendingPage == position) pendingPage = -1;
        }
    }

    private void refreshPage(int position) {
        pagerAdapter.onPageReselected(position);
    }

    @Override
    public void onTabSelect(int position) {
        if (pageNeedsRefresh[position] || pendingPage == position) {
            mPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.onPageReselected(position);
                }
            }, 200);
            if (pendingPage == position) pendingPage = -1;
        }
    }

    @Override
    public void onTabReselect(int position) {
        // A reselect follows the same refresh rule as a first selection.
        onTabSelect(position);
    }

    /**
     * The parent fragment is cast to MainFragment; any other parent throws ClassCastException.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        ((MainFragment) (getParentFragment())).startFragment(new EyesWindSearchFragment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eyeswind;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
