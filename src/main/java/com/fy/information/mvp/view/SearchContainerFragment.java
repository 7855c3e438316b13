/*
 * Hosts a search screen: a keyword box above tabs that drive a ViewPager of SearchTypeFragment
 * pages. loadData builds the pager, selects the tab chosen by the launch flag, and wires the input
 * box. Each text change runs searchWithKeyword, which asks the current page for a stock search.
 * The keyboard action, the search icon and setSearchKeyword go through searchCurrentKeyword and
 * performSearch, which request an information search and hide the keyboard. currentTab, set in
 * onPageSelected, and searchKeyword decide which page and keyword every path uses.
 */
package com.fy.information.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fy.information.R;
import com.fy.information.mvp.contract.ReportContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.view.adapter.SearchPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.search.SearchTypeFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.KeyboardUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SimpleTextWatcher;

public class SearchContainerFragment extends BaseMvpListFragment implements ViewPager.OnPageChangeListener, ReportContract.ReportErrorView{

    @BindView(R.id.et_search_key)
    AppCompatEditText mSearchKeyEt;
    @BindView(R.id.tl_search_type)
    TabLayout mSearchTypeTl;
    @BindView(R.id.vp_search_result)
    ViewPager mSearchResultVp;
    @BindView(R.id.ll_header)
    LinearLayout mHeader;
    Unbinder unbinder2;
    private String[] searchHints;
    /**
     * Page index that both search helpers use to pick their target page; it starts at 0 and only
     * onPageSelected changes it.
     */
    private int currentTab = 0;
    private long lastClickTime;
    private static final long searchDelayMillis = 250;
    @BindArray(R.array.search_tabs)
    String[] mTabStringArray;
    private SearchPagerAdapter adapter;
    
    /**
     * A null or empty value makes onPageSelected go through searchCurrentKeyword rather than
     * searchWithKeyword.
     */
    private String searchKeyword;
    private SearchTypeFragment currentResultFragment;


    @Override
    public BaseContract.BaseView createPresenter() {

        return getPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_container;
    }


    public static SearchContainerFragment newInstance() {
        SearchContainerFragment fragment = new SearchContainerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * newInstance leaves the flag unset, so loadData falls back to 159, which getTabIndex maps to
     * tab 0.
     */
    public static SearchContainerFragment newInstanceWithFlag(int flag) {
        SearchContainerFragment fragment = new SearchContainerFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ReportContract.ReportView getPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        // 适配状态栏
        int statusHeight = ScreenUtils.getStatusHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusHeight,
                mHeader.getPaddingRight(), mHeader.getPaddingBottom());

    }

    @Override
    public void loadData() {
        initTabs();
        initSearchHints();


        // 设置当前tab
        int flag = getArguments().getInt("flag", 159);
        adapter = new SearchPagerAdapter(getChildFragmentManager(), mTabStringArray);
        // A limit of 7 keeps pages up to seven positions away from the current one alive, so
        // switching tabs keeps earlier pages and their results.
        mSearchResultVp.setOffscreenPageLimit(7);
        mSearchResultVp.setAdapter(adapter);
        mSearchResultVp.addOnPageChangeListener(this);
        mSearchTypeTl.setupWithViewPager(mSearchResultVp);
        // getTabAt gives null for an index past the tab count, so the tab row must hold more tabs
        // than getTabIndex can return; flag 79, for example, needs at least seven.
        TabLayout.Tab tab = mSearchTypeTl.getTabAt(getTabIndex(flag));
        tab.select();


        // 添加关键字输入变化监听器
        mSearchKeyEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                com.socks.library.KLog.e(TAG, editable.toString());
                if (adapter != null) {
                    currentResultFragment = adapter.getFragmentAt(mSearchResultVp.getCurrentItem());
                    // Non-empty text runs a stock search on the current page. Clearing the box
                    // forgets the keyword and empties the page taken from the pager's current
                    // item.
                    if (!editable.toString().equals("") && editable.toString() != null) { // 当输入有变化且输入的内容不为空
                        searchWithKeyword();
                    } else {
                        searchKeyword=null;
                        //内容为空时清除数据
                        currentResultFragment.showEmpty();
                    }
                }
            }
        });
        // 添加输入完毕监听器
        mSearchKeyEt.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        //聚焦搜索输入框
        focusSearchInput();
    }

    /**
     * Search and Done run searchCurrentKeyword and consume the action. For other actions, a
     * hardware Enter key is consumed without a search, and anything else is left to default
     * handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            searchCurrentKeyword();
            return true;
        }
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * 设置搜索关键字并执行搜索
     *
     * @param keyword 关键字
     */
    public void setSearchKeyword(String keyword) {
        // setText calls the text watcher synchronously, which runs a stock search on the current
        // page. searchCurrentKeyword then runs an information search, so the page receives both,
        // in that order.
        searchKeyword= keyword;
        mSearchKeyEt.setText(searchKeyword);
        mSearchKeyEt.setSelection(mSearchKeyEt.getText().length());
        searchCurrentKeyword();
    }

    /**
     * 使搜索输入框聚焦，并把键盘弹出
     */
    private void focusSearchInput() {
        // requestFocus has no effect while the box is not focusable. Focus is actually taken by
        // requestFocusFromTouch, after setFocusableInTouchMode(true) has made the box focusable
        // again.
        mSearchKeyEt.setFocusable(false);
        mSearchKeyEt.setEnabled(true);
        mSearchKeyEt.requestFocus();
        mSearchKeyEt.setFocusableInTouchMode(true);
        mSearchKeyEt.requestFocusFromTouch();
        KeyboardUtils.showKeyboard(mSearchKeyEt, BaseApplication.appContext);

        if (!TextUtils.isEmpty(mSearchKeyEt.getText())) {
            mSearchKeyEt.setSelection(mSearchKeyEt.getText().length());
        }

    }

    /**
     * 用关键字执行搜索并隐藏键盘
     */
    private void performSearch(String keyword, View view) {
        com.socks.library.KLog.e("onSearchInformation");
        // An empty keyword skips the search but still hides the keyboard; the caller must have set
        // currentResultFragment.
        if (!TextUtils.isEmpty(keyword)) {
            searchKeyword = keyword;
            currentResultFragment.showInformationSearch(searchKeyword,true);
        }

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);//隐藏键盘
        }
    }

    private void initSearchHints() {
        // searchCurrentKeyword indexes this array by the selected tab position, so the order must
        // follow the tabs and a selected position must lie between 0 and 6.
        searchHints = new String[]{
                getString(R.string.search_stock_hint),
                getString(R.string.search_risk_hint),
                getString(R.string.search_news_hint),
                getString(R.string.search_announcement_hint),
                getString(R.string.search_research_hint),
                getString(R.string.search_qa_hint),
                getString(R.string.search_policy_hint)
        };
    }

    /**
     * Initialize tabs.
     */
    private void initTabs() {
        int tabCount = mTabStringArray.length;
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = mSearchTypeTl.newTab();

            mSearchTypeTl.addTab(tab, false);

        }
    }

    /**
     * 根据当前搜索的关键字执行搜索
     */
    private void searchCurrentKeyword() {
        // The hint is updated before the null check, so it follows the selected tab even when no
        // page exists yet.
        currentResultFragment = adapter.getFragmentAt(currentTab);
        mSearchKeyEt.setHint(searchHints[mSearchTypeTl.getSelectedTabPosition()]);
        searchKeyword = mSearchKeyEt.getText().toString();
        // The pager makes its pages on its first layout; a tab selected before that has no page yet.
        if (currentResultFragment == null) return;

        if (TextUtils.isEmpty(searchKeyword)) {
            currentResultFragment.showEmpty();
        } else {
            performSearch(searchKeyword, mSearchKeyEt);
        }
    }

    /**
     * 根据输入框中的关键字搜索当前页
     */
    private void searchWithKeyword() {
        searchKeyword = mSearchKeyEt.getText().toString();

        currentResultFragment = adapter.getFragmentAt(currentTab);
        if (currentResultFragment == null) return;

        if (!TextUtils.isEmpty(searchKeyword) && currentTab == 0) {
            AnalyticsUtils.trackEvent("action_search_type", "source", "股票");
        }

        // Every tab gets showStockSearch on this path, while searchCurrentKeyword's path calls
        // showInformationSearch.
        if (!TextUtils.isEmpty(searchKeyword)) {
            currentResultFragment.showStockSearch(searchKeyword, true);

        } else {
            currentResultFragment.showEmpty();
        }
    }

    @OnClick(R.id.iv_go_back)
    public void onViewClicked() {
        goBack();
    }

    @OnClick(R.id.iv_search)
    public void onSearchInformation() {
        searchCurrentKeyword();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentTab is recorded first so that either helper targets the new page. With no
        // keyword, searchCurrentKeyword rereads the box and either empties the page or runs an
        // information search.
        currentTab = position;
        if (TextUtils.isEmpty(searchKeyword)){
            searchCurrentKeyword();
        }else {
            searchWithKeyword();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        focusSearchInput();

    }

    @Override
    public void onPausePage() {
        super.onPausePage();
    }


    /**
     * Maps a launch flag to a tab index: 15→2, 31→3, 47→4, 63→5, 79→6 and 127→1; any other value,
     * such as the default 159, gives 0.
     */
    private int getTabIndex(int index) {
        int result = 0;
        switch (index) {
            case 15:
                result = 2;
                break;
            case 31:
                result = 3;
                break;
            case 47:
                result = 4;
                break;
            case 63:
                result = 5;
                break;
            case 79:
                result = 6;
                break;
            case 127:
                result = 1;
                break;
        }
        return result;
    }

}
