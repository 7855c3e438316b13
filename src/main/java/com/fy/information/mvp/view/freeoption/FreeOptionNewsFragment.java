/*
 * Shows one stock's header, with name, code and a badge when isKeChuang is true, above a ViewPager
 * of tabs whose titles come from a string array; each page gets the stock's cid. Arguments from
 * newInstance are read in two places: initParams takes cid and type to build the pager and choose
 * the starting tab, and loadData fills the header. The loadedTabs flags and pendingPosition decide
 * whether selecting, reselecting or resuming on a tab refreshes its page, and event-bus messages
 * clear flags, switch pages or refresh the second page.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fy.information.R;
import com.fy.information.event.ResultBase;
import com.fy.information.event.ModePayload;
import com.fy.information.event.RangePair;
import com.fy.information.event.BlankResult;
import com.fy.information.mvp.contract.detail.SpareContract;
import com.fy.information.mvp.presenter2.FlowPresenter;
import com.fy.information.mvp.view.adapter.FreeOptionPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.AnalyticsUtils;

import org.greenrobot.eventbus.EventBus;

public class FreeOptionNewsFragment extends BindingMvpFragment implements ViewPager.OnPageChangeListener,
        OnTabSelectListener, SpareContract.FlowView {
  @BindArray(R.array.freeoption_news_tabs)
  String[] mTabs;
  //个股新闻-公告-研报
  @BindView(R.id.tl_information)
  SlidingTabLayout mTabLayout;
  @BindView(R.id.iv_search_stock)
  ImageView ivSearchStock;
  @BindView(R.id.fl_header_container)
  FrameLayout mHeader;
  @BindView(R.id.vp_information)
  ViewPager mPager;
  @BindView(R.id.tv_stock_name)
  TextView tvStockName;
  @BindView(R.id.tv_stock_code)
  TextView tvStockCode;
  @BindView(R.id.tv_stock_type_kechuang)
  TextView tvStockTypeKechuang;
  @BindView(R.id.iv_left_arrow)
  ImageView ivLeftArrow;

  private String cid;
  private String stockName;
  private String stockCode;
  private String type;
  private FreeOptionPagerAdapter pagerAdapter;
  private boolean isKeChuang;
  /**
   * One flag per tab position. The pager must have at most six tabs, since onPageSelected,
   * onTabSelect and onResumePage index this array by position without a bounds check; only the
   * RangePair handler checks the length.
   */
  private boolean[] loadedTabs = new boolean[]{false, false, false, false, false, false};
  /**
   * Position that must refresh the next time it is selected or resumed; -1 means none, and it is
   * reset to -1 once used.
   */
  private int pendingPosition = -1;

  @Override
  public SpareContract.CategoryView createPresenter() {
    return new FlowPresenter(this);
  }

  /**
   * Packs the arguments under the keys that initParams and loadData read back: "stockcode" is in
   * lower case and "is_KeChuang" drives the badge.
   */
  public static final FreeOptionNewsFragment newInstance(String cid, String stockname, String stockcode, String type, boolean isKeChuang) {
    Bundle args = new Bundle();
    args.putString("cid", cid);
    args.putString("stockName", stockname);
    args.putString("stockcode", stockcode);
    args.putBoolean("is_KeChuang", isKeChuang);
    args.putString("type", type);
    FreeOptionNewsFragment fragment = new FreeOptionNewsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void loadData() {
    super.loadData();
    Bundle arguments = getArguments();
    if (arguments != null) {
      stockName = arguments.getString("stockName");
      stockCode = arguments.getString("stockcode");
      isKeChuang = arguments.getBoolean("is_KeChuang", false);
      tvStockName.setText(stockName);
      tvStockCode.setText(stockCode);
      if (isKeChuang) {
        tvStockTypeKechuang.setVisibility(View.VISIBLE);
      } else {
        tvStockTypeKechuang.setVisibility(View.GONE);
      }
    }
    // The search icon is hidden here whatever the arguments hold.
    ivSearchStock.setVisibility(View.GONE);
  }

  /**
   * Maps the type argument to a starting tab: announcement gives 1, research gives 2, and news or
   * any other value gives 0. type must not be null, because a switch on a null String throws
   * NullPointerException.
   */
  private int tabIndexOf(String type) {
    switch (type) {
      case "announcement":
        return 1;
      case "research":
        return 2;
      case "news":
      default:
        return 0;
    }
  }

  @Override
  public void initParams(@NonNull Bundle arguments) {
    // initParams runs before loadData, so the cid and type it uses are read here.
    cid = getArguments().getString("cid");
    type = getArguments().getString("type");
    pagerAdapter = new FreeOptionPagerAdapter(getChildFragmentManager(), mTabs, cid);
    mPager.setAdapter(pagerAdapter);
    // Keeps up to five pages on each side of the current one created while the user switches tabs.
    mPager.setOffscreenPageLimit(5);
    mPager.addOnPageChangeListener(this);
    mTabLayout.setViewPager(mPager);
    mTabLayout.setCurrentTab(tabIndexOf(type));
    mTabLayout.setOnTabSelectListener(this);
    // Hands cid to the page that is current after the starting tab is chosen; onPageSelected does
    // the same on each later page change.
    pagerAdapter.getFragmentAt(mPager.getCurrentItem()).setCid(cid);
  }

  @Override
  public void recieveEventBus(ResultBase event) {
    super.recieveEventBus(event);
    if (event instanceof ModePayload) {
      // A ModePayload with index 1 switches the pager 250 ms later to the page given by its mode.
      if (event.index == 1) {
        mPager.postDelayed(new Runnable() {
          @Override
          public void run() {
            mPager.setCurrentItem(((ModePayload) event).mode);
          }
        }, 250);
      }
    } else if (event instanceof RangePair) {
      RangePair range = ((RangePair) event);
      // maxValue packs a kind in its upper bits and a value in its lowest byte; for example,
      // 0x40105 gives type 0x40100 and wath 5. Only kind 0x40100 is handled, with minValue as the
      // tab position, and a set flag there is cleared before the two follow-up posts.
      int type = range.getMaxValue() & 0xffff00;
      final int wath = range.getMaxValue() & 0x000000ff;
      if (type == 0x40100) {
        int postion = range.getMinValue();
        if (postion < loadedTabs.length && loadedTabs[postion]) {
          loadedTabs[postion] = false;
          postAllTabsRead();
          postTabRead(wath);
        }
      }
    } else if (event instanceof BlankResult) {
      // A BlankResult refreshes the page at index 1.
      pagerAdapter.getFragmentAt(1).onRefreshData();
    }
  }

  @Override
  public void onResumePage() {
    super.onResumePage();
    int currentItem = mPager.getCurrentItem();
    // Resuming refreshes the current page only if its flag is set or it is the pending position; a
    // pending position is cleared once used.
    if (pagerAdapter != null && (loadedTabs[currentItem] || pendingPosition == currentItem)) {
      pagerAdapter.refreshFragment(currentItem);
      if (pendingPosition == currentItem) {
        pendingPosition = -1;
      }
    }
  }

  /**
   * allRead becomes true if any flag is set, so the sticky RangePair(3, 0x0301) is posted only
   * when every flag is false; being sticky, it also reaches subscribers that register later.
   */
  private void postAllTabsRead() {
    boolean allRead = false;
    for (boolean readed : loadedTabs) {
      allRead |= readed;
    }
    if (!allRead) {
      RangePair action = new RangePair(3, 0x0301);
      EventBus.getDefault().postSticky(action);
    }
  }

  /**
   * Posts its sticky RangePair only when position equals 0x7f; other values do nothing.
   */
  private void postTabRead(int position) {
    if (position == 0x7f) {
      RangePair action = new RangePair(1, 0x0102);
      EventBus.getDefault().postSticky(action);
    }
  }

  @Override
  protected void initViews() {
    // Adds the status bar height to the header's top padding so its content is not drawn under the
    // status bar.
    int statusHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
    //处理沉息式状态栏bug
    FrameLayout mHeader = this.mHeader;
    mHeader.setPadding(mHeader.getPaddingLeft(),
            mHeader.getPaddingTop() + statusHeight,
            mHeader.getPaddingRight(), mHeader.getPaddingBottom());
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
  }

  /**
   * Shows a tab message of 0 at the given position and offsets it by the given margins.
   */
  private void updateTabIndicator(int position) {
    mTabLayout.showMsg(position, 0);
    mTabLayout.setMsgMargin(position, -1.0f, -0.5f);
  }

  @Override
  public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(final int position) {
    // The refresh is posted 200 ms later and only when the tab is flagged or pending; the cid is
    // passed to the current page on every selection.
    if (loadedTabs[position] || pendingPosition == position) {
      mPager.postDelayed(new Runnable() {
        @Override
        public void run() {
          loadTab(position);
        }
      }, 200);
      if (pendingPosition == position) {
        pendingPosition = -1;
      }
    }
    pagerAdapter.getFragmentAt(mPager.getCurrentItem()).setCid(cid);
  }
  private void loadTab(int position) {
    pagerAdapter.refreshFragment(position);
  }
  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  public void onTabSelect(final int position) {
    // Same check and 200 ms delay as onPageSelected, without passing the cid; reselecting a tab
    // runs this too.
    if (loadedTabs[position] || pendingPosition == position) {
      mPager.postDelayed(new Runnable() {
        @Override
        public void run() {
          pagerAdapter.refreshFragment(position);
        }
      }, 200);
      if (pendingPosition == position) {
        pendingPosition = -1;
      }
    }
  }
  @Override
  public void onTabReselect(int position) {
    onTabSelect(position);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_freeoption_news;
  }

  @OnClick({R.id.iv_left_arrow, R.id.iv_search_stock})
  public void onViewClicked(View view) {
    // The back arrow pops this fragment; the search branch logs an analytics event before opening
    // stock search.
    switch (view.getId()) {
      case R.id.iv_left_arrow:
        pop();
        break;
      case R.id.iv_search_stock:
        AnalyticsUtils.onEvent("action_click_search", "source", "个股详情");
        start(new SearchStockFragment());
        break;
    }
  }
}
