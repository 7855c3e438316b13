/*
 * Hosts the information tabs: a ViewPager filled by InformationPagerAdapter and linked to a
 * SlidingTabLayout, plus a header with a go-to-top button and a search entry. A page is refreshed
 * when its tab is selected, reselected or resumed, but only if its flag in tabDirtyFlags is set or
 * it matches pendingTab; the refresh is posted with a short delay. EventBus events reaching
 * recieveEventBus can switch pages, clear a dirty flag and post follow-up RangePair events, or
 * scroll position 1 to the top and refresh it. pagerAdapter is created in initParams, so the pager
 * and tab callbacks depend on that having run.
 */
package com.fy.information.mvp.view.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.fy.information.mvp.contract.info.CommentContract;
import com.fy.information.mvp.presenter3.CommentPresenter;
import com.fy.information.mvp.view.SearchContainerFragment;
import com.fy.information.mvp.view.adapter.InformationPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 资讯页
 */

public class InformationFragment extends BindingMvpFragment implements ViewPager.OnPageChangeListener, OnTabSelectListener, CommentContract.View {
    @BindArray(R.array.information_tabs)
    String[] mTabs;
    @BindView(R.id.tl_information)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_information)
    ViewPager mPager;
    @BindView(R.id.iv_go_top)
    ImageView mTabTopBt;
    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;

    private InformationPagerAdapter pagerAdapter;
    /**
     * One flag per tab position, indexed directly by pager position, so it covers six tabs (0 to
     * 5). A set flag makes the next selection, reselection or resume of that tab refresh it.
     */
    private boolean[] tabDirtyFlags = {false, false, false, false, false, false};
    /**
     * A single tab position waiting for a refresh on its next selection, or -1 for none. Each
     * refresh check resets it to -1 once it has scheduled that tab's refresh.
     */
    private int pendingTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return createPagePresenter();
    }

    public CommentContract.Presenter createPagePresenter() {
        return new CommentPresenter(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void initParams(@NonNull Bundle bundle) {
        pagerAdapter = new InformationPagerAdapter(getChildFragmentManager(), mTabs, mTabTopBt);
        mPager.setAdapter(pagerAdapter);
        // A limit of 5 keeps up to five pages on each side of the current one alive, so moving
        // between these tabs does not recreate their fragments.
        mPager.setOffscreenPageLimit(5);
        mPager.addOnPageChangeListener(this);

        mTabLayout.setViewPager(mPager);
        // The pager opens on position 1, the same position that BlankResult handling below always
        // works on.
        mTabLayout.setCurrentTab(1);
        mTabLayout.setOnTabSelectListener(this);
    }

    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);
        // Only a ModePayload with index 1 is handled; its mode is used as the target page position
        // and applied 250 ms later through a post on the pager.
        if (event instanceof ModePayload) {
            if (event.index == 1) {
                mPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPager.setCurrentItem(((ModePayload) event).mode);
                    }
                }, 250);
            }
        } else if (event instanceof RangePair) {
            RangePair pair = ((RangePair) event);
            // upper bits carry the event code, the lowest byte the item type
            int maxCode = pair.getMaxValue() & 0xffff00;
            int selectedItemType = pair.getMaxValue() & 0xff;
            if (maxCode == 262400) {
                int minValue = pair.getMinValue();
                // minValue is used as a tab index; the length check skips values of six or more.
                // Only a dirty tab clears its flag and triggers the follow-up posts, so a repeated
                // event for the same tab does nothing.
                if (minValue < tabDirtyFlags.length && tabDirtyFlags[minValue]) {
                    tabDirtyFlags[minValue] = false;
                    notifyAllTabsRefreshed();
                    postSearchRefresh(selectedItemType);
                }
            }
        } else if (event instanceof BlankResult) {
            // Always targets position 1, whichever tab is currently showing.
            InformationListFragment fragmentAt = pagerAdapter.getFragmentAt(1);
            fragmentAt.scrollToTopAndRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // The pagerAdapter null check covers a resume before initParams has created the adapter.
        // When the current tab is refreshed, the go-to-top button is hidden first.
        int currentItem = mPager.getCurrentItem();
        if (pagerAdapter != null && (tabDirtyFlags[currentItem] || pendingTab == currentItem)) {
            mTabTopBt.setVisibility(View.GONE);
            pagerAdapter.refreshFragment(currentItem);
            if (pendingTab == currentItem) {
                pendingTab = -1;
            }
        }
    }

    /**
     * allRefreshed becomes true if any flag is still set, so RangePair(3, 769) is posted only when
     * every tab flag is clear.
     */
    private void notifyAllTabsRefreshed() {
        boolean allRefreshed = false;
        for (boolean isDirty : tabDirtyFlags) {
            allRefreshed |= isDirty;
        }
        if (!allRefreshed) {
            RangePair toFavoritePair = new RangePair(3, 769);
            EventBus.getDefault().post(toFavoritePair);
        }
    }

    private void postSearchRefresh(int selectedItemType) {
        // Only item type 127 leads to a follow-up RangePair(1, 258); every other type posts
        // nothing.
        if (selectedItemType == 127) {
            RangePair src2ResultPair = new RangePair(1, 258);
            EventBus.getDefault().post(src2ResultPair);
        }
    }

    @Override
    protected void initViews() {
        // The status bar height is added to the header's existing top padding rather than
        // replacing it, so the padding grows each time this runs.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), statusBarHeight + mHeader.getPaddingTop(), mHeader
                .getPaddingRight(), mHeader.getPaddingBottom());
    }

    @Override
    public void onPageSelected(final int position) {
        // The refresh is posted 200 ms later instead of running inline. pendingTab is cleared as
        // soon as it is scheduled, but a dirty flag stays set here.
        if (tabDirtyFlags[position] || pendingTab == position) {
            mPager.postDelayed(() -> refreshTab(position), 200);
            if (pendingTab == position) {
                pendingTab = -1;
            }
        }
        // The go-to-top button follows the newly selected page: it is shown when that page reports
        // it is scrolled past its threshold, and hidden when the adapter has no fragment at that
        // position.
        InformationListFragment fragmentAt = pagerAdapter.getFragmentAt(position);
        if (fragmentAt != null) {
            mTabTopBt.setVisibility(fragmentAt.isScrolledPastThreshold() ? View.VISIBLE : View.GONE);
        } else {
            mTabTopBt.setVisibility(View.GONE);
        }
    }

    private void refreshTab(int position) {
        pagerAdapter.refreshFragment(position);
    }

    @Override
    public void onTabSelect(int position) {
        // Applies the same dirty-or-pending rule and 200 ms delay as onPageSelected.
        if (tabDirtyFlags[position] || pendingTab == position) {
            mPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagerAdapter.refreshFragment(position);
                }
            }, 200);
            if (pendingTab == position) {
                pendingTab = -1;
            }
        }
    }

    @Override
    public void onTabReselect(int position) {
        // Reselecting the current tab runs the same refresh check as selecting it.
        onTabSelect(position);
    }

    @OnClick(R.id.iv_search_information)
    public void jumpToSearchStockView() {
        AnalyticsUtils.trackEvent("action_click_search", "source", "资讯");
        InformationListFragment listFragment = pagerAdapter.getFragmentAt(mPager.getCurrentItem());
        ((SupportFragment) getParentFragment()).start(
                SearchContainerFragment.newInstanceWithFlag(listFragment.getItemType()));
    }

    @OnClick(R.id.iv_go_top)
    public void tabTop() {
        // Looks the page up by pager position through the adapter, which maps positions to pages.
        InformationListFragment listFragment = pagerAdapter.getFragmentAt(mPager.getCurrentItem());
        if (listFragment != null) {
            listFragment.scrollToTop();
        }
    }

    private void showTabMessage(int position) {
        // The offsets -1.0 and -0.5 are passed to setMsgMargin after the message is shown on the
        // same tab.
        mTabLayout.showMsg(position, 0);
        mTabLayout.setMsgMargin(position, -1.0F, -0.5F);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
