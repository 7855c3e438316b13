/*
 * Hosts the dynamic section's tabbed pager and tracks, per tab, whether that page has something
 * new. A boolean per tab drives the badge on the tab strip and decides whether selecting,
 * reselecting or resuming on that page refreshes it. mPendingPage marks one page to refresh on its
 * next visit even when its flag is clear. Flags are set from outside through setTabStates and
 * setTabState, cleared by RangePair events from the event bus, and a sticky RangePair is posted
 * when no flag remains set. initParams relies on the bound views, since it wires the pager and tab
 * strip they hold.
 */
package com.fy.information.mvp.view.dynamic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fy.information.R;
import com.fy.information.event.BlankResult;
import com.fy.information.event.ModePayload;
import com.fy.information.event.RangePair;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.dynamic.NewsContracts;
import com.fy.information.mvp.presenter.dynamic.RiskPresenter;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.DynamicRiskPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页面 - 动态
 */
public class DynamicFragment extends BindingMvpFragment implements ViewPager.OnPageChangeListener, OnTabSelectListener, NewsContracts.NewsErrorView {
    @BindView(R.id.tl_information)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_information)
    ViewPager mPager;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;
    @BindArray(R.array.dynamic_tabs)
    String[] mTabs;

    /**
     * Stays null until initParams runs, so setTabStates and setTabState draw no badges before
     * then, and onResumePage checks it too.
     */
    private DynamicRiskPagerAdapter mAdapter;
    //the logical states of child page
    private boolean[] mTabFlags = {false, false, false, false, false, false};

    //if marked page and not visible to users, then refresh it when user enter
    private int mPendingPage = -1;

    @Override
    public BaseContract.BaseView createPresenter() {
        // The presenter is built through newPresenter, which always returns a new
        // RiskPresenter bound to this view.
        return newPresenter();
    }

    public NewsContracts.NewsView newPresenter() {
        return new RiskPresenter(this);
    }

    @Override
    public void initParams(@NonNull Bundle bundle) {
        // The adapter gets the child fragment manager so its pages are nested under this fragment.
        mAdapter = new DynamicRiskPagerAdapter(getChildFragmentManager(), mTabs);
        mPager.setAdapter(mAdapter);
        // Keeps up to five pages on either side of the current one alive, so neighbouring pages
        // keep their state when switching instead of being recreated.
        mPager.setOffscreenPageLimit(5);
        mPager.addOnPageChangeListener(this);
        mTabLayout.setViewPager(mPager);
        mTabLayout.setCurrentTab(0);
        mTabLayout.onPageSelected(0);
        // Logged directly because the page-change listener was only just added and the pager
        // already sits on page 0, so onPageSelected does not log this first page.
        AnalyticsUtils.logEvent("action_dynamic_risk", "source", "动态-风险");
        mTabLayout.setOnTabSelectListener(this);
        // Passing the field itself skips the copy inside setTabStates and only redraws the badges,
        // now that mAdapter exists.
        setTabStates(mTabFlags);
        showGuideIfFirstTime();
    }

    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);
        if (event instanceof ModePayload) {
            // Only index 17 is handled: the page switch waits 250 ms, and the sticky event is then
            // removed so it is not delivered again to a later subscriber.
            if (event.index == 17) {
                mPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPager.setCurrentItem(((ModePayload) event).mode);
                        EventBus.getDefault().removeStickyEvent(event);
                    }
                }, 250);
            }
        } else if (event instanceof RangePair) {
            RangePair rangePair = (RangePair) event;
            // The max value packs two parts: the bits above the low byte select the target and the
            // low byte names a refresh. For example, 262527 gives a target of 262400 and a
            // refreshTab of 127.
            int target = rangePair.getMaxValue() & 0xFFFF00;
            int refreshTab = rangePair.getMaxValue() & 0x0000FF;
            if (target == 262400) {
                int tab = rangePair.getMinValue();
                // Only a flagged tab inside the array is cleared, so a repeated event for an
                // already cleared tab posts nothing.
                if (tab < mTabFlags.length) {
                    if (mTabFlags[tab]) {
                        mTabFlags[tab] = false;
                        hideTabBadge(tab);
                        postAllTabsClearedEvent();
                        postRefreshEvent(refreshTab);
                    }
                }
            }
        } else if (event instanceof BlankResult) {
            // A BlankResult reloads page 1 from the top.
            mAdapter.getFragment(1).refreshFromTop();
        }
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // The current page is refreshed on resume if it is flagged or pending, and the pending
        // mark is consumed so it causes only one refresh.
        int cur = mPager.getCurrentItem();
        if (mAdapter != null && (mTabFlags[cur] || mPendingPage == cur)) {
            mAdapter.refreshFragment(cur);
            if (mPendingPage == cur) {
                mPendingPage = -1;
            }
        }
    }

    private void postAllTabsClearedEvent() {
        // The loop ORs every flag together, so the sticky RangePair(3, 769) below is posted only
        // when no tab flag is set; any single set flag suppresses it.
        boolean allCleared = false;
        for (boolean i : mTabFlags) {
            allCleared = allCleared || i;
        }
        if (allCleared == false) {
            RangePair rangePair = new RangePair(3, 769);
            EventBus.getDefault().postSticky(rangePair);
        }
    }

    private void postRefreshEvent(int tab) {
        // Only a refresh byte of 127 posts the sticky RangePair(1, 258); any other value does
        // nothing.
        if (tab == 127) {
            RangePair rangePair = new RangePair(1, 258);
            EventBus.getDefault().postSticky(rangePair);
        }
    }

    @Override
    protected void initViews() {
        // The status bar height is added to the header's existing top padding, pushing its content
        // down by that amount.
        int top = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + top,
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    private void showTabBadge(int pos) {
        //show message point
        mTabLayout.showMsg(pos, 0);
        mTabLayout.setMsgMargin(pos, -1, -0.5f);
    }

    private void hideTabBadge(int pos) {
        mTabLayout.hideMsg(pos);
        getParentFragment();
    }

    //update all tab flags
    public void setTabStates(boolean... flags) {
        // The copy runs only for a different array of at least six flags and takes its first six
        // entries; passing mTabFlags itself skips straight to redrawing.
        if (mTabFlags != flags && flags.length >= 6) {
            mTabFlags[0] = flags[0];
            mTabFlags[1] = flags[1];
            mTabFlags[2] = flags[2];
            mTabFlags[3] = flags[3];
            mTabFlags[4] = flags[4];
            mTabFlags[5] = flags[5];
        }

        if (mAdapter != null) {
            // Badges follow the passed array, one per entry, and are drawn only once initParams
            // has created the adapter.
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    showTabBadge(i);
                } else {
                    hideTabBadge(i);
                }
            }
        }
    }

    //update a tab flag
    public void setTabState(int tab, boolean flag) {
        // Indexes of six and above are ignored.
        if (tab < 6) {
            mTabFlags[tab] = flag;
            if (mAdapter != null) {
                if (mTabFlags[tab]) {
                    showTabBadge(tab);
                } else {
                    hideTabBadge(tab);
                }
                // After each change this checks again whether any tab is still flagged.
                postAllTabsClearedEvent();
            }
            // Set whether the flag turned on or off, so the tab's next selection or resume
            // refreshes it once.
            mPendingPage = tab;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int i) {
        switch (i) {
            case 0:
                AnalyticsUtils.logEvent("action_dynamic_risk", "source", "动态-风险");
                break;
            case 1:
                AnalyticsUtils.logEvent("action_dynamic_information", "source", "动态-资讯");
                break;
            case 2:
                AnalyticsUtils.logEvent("action_dynamic_topic", "source", "动态-专题");
                break;
        }
        // A flagged or pending page is refreshed 200 ms after selection, and the pending mark is
        // cleared here so resuming does not refresh it again.
        if (mTabFlags[i] || mPendingPage == i) {
            mPager.postDelayed(() -> refreshPage(i), 200);
            if (mPendingPage == i) {
                mPendingPage = -1;
            }
        }
    }

    private void refreshPage(int position) {
        mAdapter.refreshFragment(position);
    }

    @Override
    public void onTabSelect(int position) {
        final int pos = position;
        // Applies the same flagged-or-pending rule as onPageSelected to taps on the tab strip.
        if (mTabFlags[pos] || mPendingPage == position) {
            mPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.refreshFragment(pos);
                }
            }, 200);
            if (mPendingPage == position) {
                mPendingPage = -1;
            }
        }
    }

    @Override
    public void onTabReselect(int position) {
        // Tapping the current tab again runs the same refresh check as a new selection.
        onTabSelect(position);
    }

    /**
     * 如果是第一次进入，显示Guide
     */
    private void showGuideIfFirstTime() {
        // The preference defaults to true, so the guide stays due until it has been shown once.
        // When the fragment is not visible, nothing is written.
        boolean first = SpUtils.getBoolean(BaseApplication.appContext, "isfristdynamic", true);
        if (first && isSupportVisible()) {
            View guideView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dynamic_guide, null, false);
            TextView cancel = (TextView) guideView.findViewById(R.id.tv_cancel);
            ((FrameLayout) _mActivity.getWindow().getDecorView()).addView(guideView);
            cancel.setOnClickListener((view) -> dismissGuide(guideView, view));
            SpUtils.putBoolean(BaseApplication.appContext, "isfristdynamic", false);
        }
    }

    /**
     * 去除Guide
     */
    private void dismissGuide(View guide, View view) {
        ((FrameLayout) _mActivity.getWindow().getDecorView()).removeView(guide);
    }

    /**
     * 点击搜索框
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Search is opened through the parent fragment, which must be a MainFragment for the cast
        // to succeed.
        AnalyticsUtils.logEvent("action_click_search_dynamic", "source", "动态股票搜索");
        ((MainFragment) getParentFragment()).start(new SearchStockFragment());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic;
    }
}
