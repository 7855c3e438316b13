/*
 * Hosts a stock search screen: a header with a back button and a search box above a container that
 * swaps between an empty-state child and a result-list child. initParams builds or recovers both
 * children, hands them the item-click listener and source flag, wires the input and loads both
 * into the container with the empty-state child shown. Each text change or search key runs
 * performSearch, which shows the list and searches for the trimmed text, or returns to the empty
 * state when the text is blank. setItemClickListener must come before initParams, since the
 * listener is only handed on there; setSourceFlag may come before or after, as it also forwards to
 * an existing empty-state child.
 */
package com.fy.information.mvp.view.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.utils.KeyboardUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.SimpleTextWatcher;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class SearchStockFragment extends BindingMvpFragment {
    @BindView(R.id.iv_go_back)
    ImageView ivGoBack;
    @BindView(R.id.et_search_key)
    AppCompatEditText etSearchKey;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_header)
    RelativeLayout llHeader;
    @BindView(R.id.fl_stock)
    FrameLayout flStock;
    private int sourceFlag;

    /**
     * Index 0 is the empty-state child and index 1 the result list; the same order is passed to
     * loadMultipleRootFragment.
     */
    private SupportFragment[] fragments = new SupportFragment[2];
    /**
     * Records which child was shown last; set by showSearchResult and showInitialInput.
     */
    private SupportFragment currentFragment;
    /**
     * Last trimmed search text, or null once the box has been cleared.
     */
    private String keyword;

    private SearchItemClickListener itemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_stock;
    }

    @Override
    protected void initViews() {
        super.initViews();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        // Adds the status bar height to the root's existing top padding so the header sits below
        // the status bar; the other sides keep their padding.
        llRoot.setPadding(llRoot.getPaddingLeft(), llRoot.getPaddingTop() + statusBarHeight, llRoot.getPaddingRight(),
                llRoot.getPaddingBottom());
    }

    @Override
    public void initParams(@NonNull Bundle savedInstanceState) {
        //如果savedInstanceState不是null。说明当前发生了系统重建子fragment次序错乱，需要重新绑定
        if (savedInstanceState != null) {
            //重建子Fragment，重新绑定
            fragments[0] = findChildFragment(SearchEmptyStockFragment.class);
            // findChildFragment yields null when no child of that class survived restoration, and
            // a fresh one is made in that case.
            fragments[0] = fragments[0] == null ? SearchEmptyStockFragment.newInstance() : fragments[0];

            fragments[1] = findChildFragment(SearchListFragment.class);
            fragments[1] = fragments[1] == null ? SearchListFragment.newInstance(159) : fragments[1];
        } else {
            fragments[0] = SearchEmptyStockFragment.newInstance();
            fragments[1] = SearchListFragment.newInstance(159);
        }
        ((SearchEmptyStockFragment) fragments[0]).setOnItemClickListener(itemClickListener);
        ((SearchEmptyStockFragment) fragments[0]).setState(sourceFlag);
        ((SearchListFragment) fragments[1]).setStockSelectListener(itemClickListener);
        ivGoBack.setOnClickListener(v -> _mActivity.onBackPressed());
        etSearchKey.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so keyword is reset and the empty state
                // returns without a search; for example "  " lands here, while " abc " searches
                // for "abc".
                if (TextUtils.isEmpty(s.toString().trim())) {
                    keyword = null;
                    SearchStockFragment.this.showInitialInput();
                } else
                    SearchStockFragment.this.performSearch();
            }
        });
        etSearchKey.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v,actionId,event));
        initSearchInput();
        // Adds both children to fl_stock at once and shows index 0, the empty state; later
        // switches only hide and show them.
        loadMultipleRootFragment(R.id.fl_stock, 0, fragments);
        currentFragment = fragments[0];
    }



    /**
     * 编辑框回车事件,搜索
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search and Done run a search and consume the action; any other action is consumed only
        // when it carries an Enter key event, and then no search runs here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE) {
            performSearch();
            return true;
        }
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    public void showSearchResult(String text, boolean showHistory) {
        // Shows the list even for empty text, but the list's search is called only when there is
        // text to search for.
        showHideFragment((ISupportFragment) fragments[1]);
        currentFragment = fragments[1];
        if (!TextUtils.isEmpty(text)) {
            ((SearchListFragment) fragments[1]).search(text, showHistory);
        }

    }

    /**
     * 显示初始输入的界面
     */
    public void showInitialInput() {
        showHideFragment((ISupportFragment) fragments[0]);
        currentFragment = fragments[0];
    }

    public void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
        // Before initParams the slot is null and instanceof is false, so the flag is only stored
        // and is applied when initParams builds the child.
        if (fragments[0] instanceof SearchEmptyStockFragment) {
            ((SearchEmptyStockFragment) fragments[0]).setState(this.sourceFlag);
        }
    }

    /**
     * 执行搜索
     */
    private void performSearch() {
        // 获取到输入的关键字
        keyword = etSearchKey.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showInitialInput();
        } else {
            searchAndHideKeyboard(keyword, etSearchKey, false);
        }

    }

    /**
     * 搜索列表
     *
     * @param keyword  关键字
     * @param view     当前触发的View
     * @param loadMore 为true时隐藏虚拟键盘
     */
    private void searchAndHideKeyboard(String keyword, View view,
                                       boolean loadMore) {
        // Empty keywords skip the search, but the keyboard check below still runs.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            showSearchResult(this.keyword, true);
        }
        //隐藏虚拟键盘
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when loadMore is true and the input method is active;
        // performSearch passes false, so on that path it stays open.
        if (imm.isActive() && loadMore) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }

    }

    /**
     * 初始化输入框
     */
    private void initSearchInput() {

        // Focus is first switched off and then enabled in touch mode, which on Android also makes
        // the view focusable, so requestFocusFromTouch can take focus before the keyboard is shown
        // for this box.
        etSearchKey.setFocusable(false);
        etSearchKey.setEnabled(true);
        etSearchKey.requestFocus();
        etSearchKey.setFocusableInTouchMode(true);
        etSearchKey.requestFocusFromTouch();
        KeyboardUtils.showKeyboard(etSearchKey, BaseApplication.appContext);
        // Moves the cursor to the end of any text already in the box.
        if (!TextUtils.isEmpty(etSearchKey.getText())) {
            etSearchKey.setSelection(etSearchKey.getText().length());
        }

    }

    public void setItemClickListener(SearchItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return null;
    }
}
