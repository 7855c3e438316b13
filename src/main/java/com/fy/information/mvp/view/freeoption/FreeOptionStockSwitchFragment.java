/*
 * Shows one stock's review pages in a swipeable pager, next to a right-hand drawer that holds
 * three groups of filter conditions. loadData parses the groups from a bundled JSON asset and
 * renders them as tappable tags. It then asks the presenter for the stock named by the "cid"
 * argument. onRelatedChanged accepts only the response for the cid last requested, rebuilds the
 * pager and jumps to that stock's page; a swipe becomes a request for the previous or next stock,
 * so the pager is rebuilt after every move. Tag taps flip flags in the parsed beans and restyle
 * the views, and confirming hands the selected items and their codes to the registered listener.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.bean.ConditionItem;
import com.fy.information.bean.ConditionItem2;
import com.fy.information.bean.ConditionsBean;
import com.fy.information.bean.FreeOptionStockBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.RelatedContract;
import com.fy.information.mvp.presenter2.StockNavigationPresenter;
import com.fy.information.mvp.view.adapter.FreeOptionStockReviewPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.AssetReader;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.widgets.SwitchFragmentViewPager;
import com.fy.information.widgets.WordWrapView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The presenter built in createRelatedPresenter reports back to this fragment through the
 * RelatedCallback methods onPrompt and onRelatedChanged.
 */
public class FreeOptionStockSwitchFragment extends BaseMvpListFragment implements RelatedContract.RelatedCallback {

    @BindView(R.id.iv_left_arrow)
    ImageView ivLeftArrow;


    @BindView(R.id.vp_switch_fragment)
    SwitchFragmentViewPager mSwitchFragmentVp;

    @BindView(R.id.tv_stock_name)
    TextView mStockNameTv;

    @BindView(R.id.tv_stock_code)
    TextView mStockCodeTv;

    @BindView(R.id.fl_header_container)
    FrameLayout mHeader;

    /**
     * Cid of the stock most recently requested from the presenter; onRelatedChanged drops any
     * response whose cid differs from it.
     */
    private String stockCid;
    /**
     * Status bar height in pixels, added to the top padding of both bars in initViews.
     */
    private int statusBarHeight2;

    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;

    @BindView(R.id.tv_stock_type_kechuang)
    TextView tvStockTypeKechuang;

    private FreeOptionStockReviewPagerAdapter pagerAdapter;
    /**
     * Item accepted by the last matching response; switchToStock reads its last and next cids, and
     * setStockInfoVisible reads its stock type, so both need a response to have arrived first.
     */
    private FreeOptionStockBean.FreeOptionStockItem currentStock;
    private FragmentManager childFragmentManager;
    /**
     * Page index last shown by showStockPosition; onPageSelected subtracts the new page from it to
     * tell the swipe direction.
     */
    private int currentPosition;
    /**
     * Starts false after each new adapter so that the first page selection is swallowed; once
     * true, every selection is treated as a user swipe.
     */
    private boolean skipPageCallback;
    /**
     * Child fragment at the shown page, used to pass stock info and to read its followed state
     * when leaving.
     */
    private FreeOptionStockReviewFragment reviewFragment;
    /**
     * Mirrors whether every item in all three condition groups is selected, and decides which way
     * the all-select button toggles.
     */
    private boolean allSelected = false;
    /**
     * Receiver of confirmed filter selections; it may stay null, in which case confirming only
     * closes the drawer.
     */
    private OnFilterConfirmListener filterListener;



    /**
     * The cid is stored under the "cid" key, which loadData reads back.
     */
    public static FreeOptionStockSwitchFragment newInstance(String stockCid) {
        FreeOptionStockSwitchFragment fragment = new FreeOptionStockSwitchFragment();
        Bundle args = new Bundle();
        args.putString("cid", stockCid);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns the presenter typed as RelatedView; loadData, onReloadClicked and switchToStock all
     * cast the presenter field to that type.
     */
    public RelatedContract.RelatedView createRelatedPresenter() {
        return new StockNavigationPresenter(this);
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return createRelatedPresenter();
    }

    @Override
    protected void initViews() {
        // The height is added to the existing top padding rather than replacing it, pushing both
        // bars below the status bar.
        statusBarHeight2 = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusBarHeight2, mHeader.getPaddingRight(), mHeader.getPaddingBottom());

        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), rlTittlebar.getPaddingTop() + statusBarHeight2, rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    /**
     * Parsed filter conditions, assigned in loadData; every filter method indexes groups 0 to 2 of
     * it, so it must be loaded before any of them runs.
     */
    ConditionsBean conditionsBean;

    @Override
    public void loadData() {
        // The asset is parsed straight into the beans, and the selection flags in those beans are
        // the live state that all later tag taps change.
        String json = AssetReader.readAsset("RiskConditionFilter.json", BaseApplication.appContext);
        conditionsBean = (ConditionsBean) GsonHelper.getInstance().fromJson(json, (Type) ConditionsBean.class);

        // The list order must match the group index 0, 1, 2, because onConditionItemClicked looks
        // up a group's views by that index.
        allConditionViews.add(firstConditionViews);
        allConditionViews.add(secondConditionViews);
        allConditionViews.add(thirdConditionViews);

        // Each title comes from the subject of its group, so the JSON must contain at least three
        // groups.
        tv.setText(((ConditionItem) conditionsBean.getConditions().get(0)).getSubject());
        tv1.setText(((ConditionItem) conditionsBean.getConditions().get(1)).getSubject());
        tv2.setText(((ConditionItem) conditionsBean.getConditions().get(2)).getSubject());

        // Rendering clears and refills each view list, keeping view position i aligned with item i
        // of the group.
        renderConditionTags(
                ((ConditionItem) conditionsBean.getConditions().get(0)).getShifts(),
                firstConditionViews,
                wordScreen,
                0
        );
        renderConditionTags(
                ((ConditionItem) conditionsBean.getConditions().get(1)).getShifts(),
                secondConditionViews,
                wordScreen1,
                1
        );
        renderConditionTags(
                ((ConditionItem) conditionsBean.getConditions().get(2)).getShifts(),
                thirdConditionViews,
                wordScreen2,
                2
        );

        // The request comes after the filter setup, and stockCid is set before it so the response
        // can be matched against it.
        stockCid = getArguments().getString("cid");
        childFragmentManager = getChildFragmentManager();
        mSwitchFragmentVp.addOnPageChangeListener(new SwitchPageChangeListener());
        mSwitchFragmentVp.setOffscreenPageLimit(0);
        // The loading state stays until onRelatedChanged accepts a matching response or onPrompt
        // dismisses it.
        showLoading();
        ((RelatedContract.RelatedView) presenter).showRelated(stockCid);

        // 初始化
        drawSrcreen.setDrawerLockMode(1);//设置手势滑动关闭
        // The drawer is sized from the display: full screen height, and width equal to the screen
        // width minus 100 pixels, leaving a strip of content visible on the left.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        ViewGroup.LayoutParams layoutParams = rightLayout.getLayoutParams();
        layoutParams.height = screenHeight;
        layoutParams.width = screenWidth - 100;
        rightLayout.setLayoutParams(layoutParams);
        drawSrcreen.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // A clickable drawer view consumes touches, so taps on the drawer do not fall
                // through to the pager beneath it.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }
        });
        setupListAdapter(null, null, R.id.fl_container);
        // Retry repeats the same request for stockCid.
        multiStateView.setRetryListener(view -> onReloadClicked(view));
    }

    /**
     * Shows the content state and asks the presenter again for the current cid.
     */
    private void onReloadClicked(View view) {
        multiStateView.showContent();
        ((RelatedContract.RelatedView) presenter).showRelated(stockCid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_freeoption_switch_stock;
    }

    @BindView(R.id.draw_srcreen)
    DrawerLayout drawSrcreen;

    @BindView(R.id.right_layout)
    RelativeLayout rightLayout;

    @BindView(R.id.word_screen)
    WordWrapView wordScreen;

    @BindView(R.id.word_screen1)
    WordWrapView wordScreen1;

    @BindView(R.id.word_screen2)
    WordWrapView wordScreen2;

    @BindView(R.id.dynamic_screen_all_select)
    TextView dynamicScreenAllSelect;

    @BindView(R.id.dynamic_screen_confirm)
    TextView dynamicScreenConfirm;

    @BindView(R.id.tv)
    TextView tv;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv2)
    TextView tv2;

    /**
     * Both all-select ids toggle the same flag, so either control flips between selecting and
     * clearing every item in all three groups.
     */
    @OnClick({R.id.dynamic_screen_all_select, R.id.dynamic_screen_confirm, R.id.tv_dynamic_screen_all_select, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dynamic_screen_all_select:
                if (allSelected) {
                    allSelected = false;
                    deselectAllConditions();
                } else {
                    allSelected = true;
                    selectAllConditions();
                }
                break;
            case R.id.tv_dynamic_screen_all_select:
                if (allSelected) {
                    allSelected = false;
                    deselectAllConditions();
                } else {
                    allSelected = true;
                    selectAllConditions();
                }
                break;
            case R.id.dynamic_screen_confirm:
                // The code lists are cleared first because collectSelectedCodes only appends to
                // them.
                selectedCodesFirst.clear();
                selectedCodesSecond.clear();
                selectedCodesThird.clear();
                // Items from the three groups are gathered in group order 0, 1, 2.
                List<ConditionItem2> selectedItems = new ArrayList<>();
                selectedItems.addAll(collectSelectedCodes(((ConditionItem) conditionsBean.getConditions().get(0)).getShifts(), 0));
                selectedItems.addAll(collectSelectedCodes(((ConditionItem) conditionsBean.getConditions().get(1)).getShifts(), 1));
                selectedItems.addAll(collectSelectedCodes(((ConditionItem) conditionsBean.getConditions().get(2)).getShifts(), 2));
                if (filterListener != null) {
                    // The listener receives new list copies of the code lists, so later clears of
                    // the fields do not change what it holds.
                    filterListener.onFilterConfirmed(selectedItems, new ArrayList<>(selectedCodesFirst),
                            new ArrayList<>(selectedCodesSecond), new ArrayList<>(selectedCodesThird));
                }
                // The drawer closes after confirming whether or not a listener is set.
                closeFilterDrawer();
                break;
            case R.id.iv_back:
                closeFilterDrawer();
                break;
        }

    }

    /**
     * Tag views per group, refilled by renderConditionTags; index i matches item i in that group's
     * list.
     */
    List<TextView> firstConditionViews = new ArrayList<>();
    List<TextView> secondConditionViews = new ArrayList<>();
    List<TextView> thirdConditionViews = new ArrayList<>();
    /**
     * Holds the three lists above, filled in loadData.
     */
    List<List<TextView>> allConditionViews = new ArrayList<>();

    // 选中的条件
    private List<String> selectedCodesFirst = new ArrayList<>();
    /**
     * Filled only by collectSelectedCodes during a confirm, one list per group.
     */
    private List<String> selectedCodesSecond = new ArrayList<>();
    private List<String> selectedCodesThird = new ArrayList<>();

    /**
     * 5 is the value of Gravity.RIGHT, so this opens and closes the right-edge drawer.
     */
    public void openFilterDrawer() {
        drawSrcreen.openDrawer(5);
    }

    public void closeFilterDrawer() {
        drawSrcreen.closeDrawer(5);
    }

    /**
     * Reports the follow state to the caller before popping, the same as the back key does.
     */
    @OnClick(R.id.iv_left_arrow)
    public void finishFragment() {
        resetReviewFragment();
        pop();
    }

    /**
     * Logs an analytics event tagged with a source label, then opens the stock search page.
     */
    @OnClick(R.id.ll_search_stock)
    void searchStock() {
        AnalyticsUtils.onEvent("action_click_search_stock_detail", "source", "公司详情股票搜索");
        SearchStockFragment searchFragment = new SearchStockFragment();
        start(searchFragment);
    }


    /**
     * Only ends the loading state; the prompt text itself is not shown.
     */
    @Override
    public void onPrompt(String promptMsg) {
        dismissLoading();
    }

    @Override
    public void onRelatedChanged(List<FreeOptionStockBean.FreeOptionStockItem> related, FreeOptionStockBean.FreeOptionStockItem requestCid) {
        // Responses for a cid other than the one last requested are ignored, so a late reply from
        // an earlier swipe cannot replace the current stock.
        if (!TextUtils.isEmpty(stockCid) && stockCid.equals(requestCid.getCid())) {  //如果相同
            dismissLoading();
            currentStock = requestCid;
            this.stockCid = currentStock.getCid();
            mStockNameTv.setText(currentStock.getShortName());
            mStockCodeTv.setText(currentStock.getCode());
            pagerAdapter = new FreeOptionStockReviewPagerAdapter(childFragmentManager, related);
            mSwitchFragmentVp.setAdapter(pagerAdapter);
            // Clearing the flag makes the page selection caused by the jump below count as setup,
            // not as a swipe.
            skipPageCallback = false;
            // When the stock has a previous cid, its page is at index 1, so the pager starts
            // there; otherwise it starts at 0.
            boolean needFocusNext = !TextUtils.isEmpty(requestCid.getLast());
            final int position = needFocusNext ? 1 : 0;
            // Posting waits until the pager has laid out its new adapter, so the child fragments
            // exist when showStockPosition looks them up.
            mSwitchFragmentVp.post(() -> showStockPosition(position, requestCid));
        }

    }

    /**
     * Shows the stock's page without animation, passes the stock info to that page's fragment, and
     * arms the swipe handling.
     */
    private void showStockPosition(int position, FreeOptionStockBean.FreeOptionStockItem info) {
        currentPosition = position;
        // The page is taken from the child fragment manager's list by index, and nothing happens
        // if fewer fragments than the position exist yet.
        if (position < childFragmentManager.getFragments().size()) {
            reviewFragment = (FreeOptionStockReviewFragment) childFragmentManager.getFragments().get(position);
            if (mSwitchFragmentVp != null) {
                mSwitchFragmentVp.setCurrentItem(position, false);
            }
            if (reviewFragment != null) {
                reviewFragment.onStockInfo(info);
            }
            // At position 0 the pager is already on that page, so no selection event arrives to
            // flip the flag; it is armed here instead.
            if (currentPosition == 0) {
                skipPageCallback = true;
            }
        }
    }

    /**
     * Turns a user swipe into a request for the neighbouring stock.
     */
    class SwitchPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (skipPageCallback) {
                // Current page minus new page gives the direction: from page 1 to page 0 gives 1,
                // meaning the previous stock, and from page 1 to page 2 gives -1, meaning the
                // next.
                final int calculatePageIndex = currentPosition - position;
                // The request waits 250 ms, letting the swipe animation run before the presenter's
                // response rebuilds the pager.
                mSwitchFragmentVp.postDelayed(() -> switchToStock(calculatePageIndex), 250);
            } else {
                // Swallows the first selection after a new adapter, which is the one caused by the
                // setCurrentItem jump in showStockPosition.
                skipPageCallback = true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    private void switchToStock(int step) {
        // A positive step requests the previous stock's cid and any other step the next one;
        // stockCid is updated first so the coming response passes the match in onRelatedChanged.
        stockCid = step > 0 ? currentStock.getLast() : currentStock.getNext();
        ((RelatedContract.RelatedView) presenter).showRelated(stockCid);
    }

    /**
     * With visible true, currentStock must already be set; the extra badge is shown only when the
     * stock type is 2.
     */
    public void setStockInfoVisible(boolean visible) {
        if (visible) {
            mStockNameTv.setVisibility(View.VISIBLE);
            mStockCodeTv.setVisibility(View.VISIBLE);
            if (2 == currentStock.getStockType()) {
                tvStockTypeKechuang.setVisibility(View.VISIBLE);
            } else {
                tvStockTypeKechuang.setVisibility(View.GONE);
            }
        } else {
            mStockNameTv.setVisibility(View.GONE);
            mStockCodeTv.setVisibility(View.GONE);
            tvStockTypeKechuang.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one group's tags from its items, styling each one from its selection flag, then
     * recomputes the all-select state from all three groups of the parsed data, not from the
     * passed list.
     */
    public void renderConditionTags(List<ConditionItem2> conditionItems, List<TextView> views, WordWrapView wordWrapView, int index) {
        views.clear();
        wordWrapView.removeAllViews();
        for (int i = 0; i < conditionItems.size(); i++) {
            TextView tv = new TextView(getActivity());
            if (conditionItems.get(i).isIsSelected()) {
                tv.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.dynamic_screen_select));
                tv.setTextColor(getContext().getResources().getColor(R.color.dynamic_color_5D82FF));
            } else {
                tv.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_bg_select_off));
                tv.setTextColor(getContext().getResources().getColor(R.color.dynamic_color_262626));
            }
            tv.setTextSize(14);
            tv.setText(conditionItems.get(i).getName());
            // The loop index is copied so each listener keeps its own position for
            // onConditionItemClicked.
            int pos = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConditionItemClicked(pos, index);
                }
            });
            wordWrapView.addView(tv);
            views.add(tv);
        }
        // The all-select flag and icon are set only when every item in every group is selected; an
        // empty group keeps this false.
        if (isAllSelected(((ConditionItem) conditionsBean.getConditions().get(0)).getShifts()) && isAllSelected(
                ((ConditionItem) conditionsBean.getConditions().get(1)).getShifts())&& isAllSelected(
                ((ConditionItem) conditionsBean.getConditions().get(2)).getShifts())) {
            dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_all_selected_blue));
            allSelected = true;
        } else {
            allSelected = false;
            dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_unselected));
        }
    }

    /**
     * Flips one item's flag, restyles every view of that group from the data, then refreshes the
     * all-select state the same way rendering does.
     */
    public void onConditionItemClicked(int position, int conditionIndex) {

        ConditionItem2 item = (ConditionItem2) ((ConditionItem) conditionsBean.getConditions().get(conditionIndex)).getShifts().get(position);
        if (item.isIsSelected()) {
            item.setIsSelected(false);
        } else {
            item.setIsSelected(true);
        }
        // The group's views are found by conditionIndex in allConditionViews, which depends on the
        // order set in loadData.
        List<TextView> views = allConditionViews.get(conditionIndex);
        for (int i = 0; i < views.size(); i++) {
            if (((ConditionItem2) ((ConditionItem) conditionsBean.getConditions().get(conditionIndex)).getShifts().get(i)).isIsSelected()) {
                views.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.dynamic_screen_select));
                views.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_5D82FF));
            } else {
                views.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_bg_select_off));
                views.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_262626));
            }
        }
        if (isAllSelected(((ConditionItem) conditionsBean.getConditions().get(0)).getShifts()) && isAllSelected(
                ((ConditionItem) conditionsBean.getConditions().get(1)).getShifts())&&isAllSelected(
                ((ConditionItem) conditionsBean.getConditions().get(2)).getShifts())) {
            dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_all_selected_blue));
            allSelected = true;
        } else {
            dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_unselected));
            allSelected = false;
        }
    }

    /**
     * Returns true only when the list is non-empty and every item is selected: an empty list gives
     * false, and the first unselected item returns false at once.
     */
    public boolean isAllSelected(List<ConditionItem2> conditionItem) {
        boolean result = false;
        for (int i = 0; i < conditionItem.size(); i++) {
            if (conditionItem.get(i).isIsSelected()) {
                result = true;
            } else {
                result = false;
                return result;
            }
        }
        return result;
    }

    /**
     * Sets every item in all three groups and restyles their views; the caller updates the
     * allSelected flag.
     */
    public void selectAllConditions() {
        setConditionSelection(((ConditionItem) conditionsBean.getConditions().get(0)).getShifts(), true, firstConditionViews);
        setConditionSelection(((ConditionItem) conditionsBean.getConditions().get(1)).getShifts(), true, secondConditionViews);
        setConditionSelection(((ConditionItem) conditionsBean.getConditions().get(2)).getShifts(), true, thirdConditionViews);
        dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_all_selected_blue));
    }

    public void deselectAllConditions() {
        setConditionSelection(((ConditionItem) conditionsBean.getConditions().get(0)).getShifts(), false, firstConditionViews);
        setConditionSelection(((ConditionItem) conditionsBean.getConditions().get(1)).getShifts(), false, secondConditionViews);
        setConditionSelection(((ConditionItem) conditionsBean.getConditions().get(2)).getShifts(), false, thirdConditionViews);
        dynamicScreenAllSelect.setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.ic_unselected));
    }

    /**
     * Writes the flag into each item and restyles the view at the same index, so views must hold
     * at least as many entries as conditionItems.
     */
    public void setConditionSelection(List<ConditionItem2> conditionItems, Boolean isSelected, List<TextView> views) {
        for (int i = 0; i < conditionItems.size(); i++) {
            conditionItems.get(i).setIsSelected(isSelected);
            if (isSelected) {
                views.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.mipmap.dynamic_screen_select));
                views.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_5D82FF));
            } else {
                views.get(i).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_bg_select_off));
                views.get(i).setTextColor(getContext().getResources().getColor(R.color.dynamic_color_262626));
            }
        }
    }

    /**
     * Receives the selected items of all groups in group order, plus copies of their codes split
     * per group.
     */
    public interface OnFilterConfirmListener {
        void onFilterConfirmed(List<ConditionItem2> selectedItems,
                               List<String> firstSelectedCodes,
                               List<String> secondSelectedCodes,
                               List<String> thirdSelectedCodes);
    }



    /**
     * 切换页超过三个时，移除最早的一个
     */
    private void popOldestSwitchFragment(FragmentManager fragmentManager, SupportFragment currentFragment) {
        // Finds active fragments of this switch type by tag suffix and, when more than three are
        // found, removes the one found first, which sits lowest in the active list. For example,
        // matches at indices 2, 5, 7 and 9 remove the fragment at index 2.
        List<Fragment> all = android.support.v4.app.FragmentationMagician.getActiveFragments(fragmentManager);
        if (all != null && !all.isEmpty()) {
            List<Integer> categoryReviewFragmentIndex = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                Fragment fragment = all.get(i);
                if (fragment == null) {
                    continue;
                }
                String fragmentTag = fragment.getTag();
                if (fragment instanceof SupportFragment && !TextUtils.isEmpty(fragmentTag) && fragmentTag.endsWith("FreeOptionStockSwitchFragment")) {
                    categoryReviewFragmentIndex.add(i);
                }
            }
            if (categoryReviewFragmentIndex.size() > 3) {
                Fragment remove = all.get(categoryReviewFragmentIndex.get(0));
                if (remove != null) {
                    currentFragment.extraTransaction().remove((ISupportFragment) remove, false);
                }
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void setFilterListener(OnFilterConfirmListener listener) {
        this.filterListener = listener;
    }

    /**
     * Sets every group's flags from the given items' codes, then re-renders all three groups so
     * views and the all-select state match the new flags.
     */
    public void onFilterConfirmedSync(List<ConditionItem2> selectedItems) {
        syncSelection(((ConditionItem) conditionsBean.getConditions().get(0)).getShifts(), selectedItems);
        syncSelection(((ConditionItem) conditionsBean.getConditions().get(1)).getShifts(), selectedItems);
        syncSelection(((ConditionItem) conditionsBean.getConditions().get(2)).getShifts(), selectedItems);
        renderConditionTags(
                ((ConditionItem) conditionsBean.getConditions().get(0)).getShifts(),
                firstConditionViews,
                wordScreen,
                0
        );
        renderConditionTags(
                ((ConditionItem) conditionsBean.getConditions().get(1)).getShifts(),
                secondConditionViews,
                wordScreen1,
                1
        );
        renderConditionTags(
                ((ConditionItem) conditionsBean.getConditions().get(2)).getShifts(),
                thirdConditionViews,
                wordScreen2,
                2
        );
    }

    /**
     * An item ends up selected exactly when its code matches some code in selectedItems. With an
     * empty selectedItems every item ends up unselected.
     */
    public void syncSelection(List<ConditionItem2> conditionItems, List<ConditionItem2> selectedItems) {
        for (int i = 0; i < conditionItems.size(); i++) {
            conditionItems.get(i).setIsSelected(false);
            for (int j = 0; j < selectedItems.size(); j++) {
                // Each condition item must have a non-null code, because its getCode result is
                // dereferenced here.
                if (conditionItems.get(i).getCode().equals(selectedItems.get(j).getCode())) {
                    conditionItems.get(i).setIsSelected(true);
                    break;
                } else {
                    conditionItems.get(i).setIsSelected(false);
                }
            }
        }
    }

    /**
     * Clears the flag of every item with this code in all three groups. Only the data changes; the
     * tag views keep their old look until the groups are re-rendered.
     */
    public void deselectCode(String code) {
        deselectCodeInList(code, ((ConditionItem) conditionsBean.getConditions().get(0)).getShifts());
        deselectCodeInList(code, ((ConditionItem) conditionsBean.getConditions().get(1)).getShifts());
        deselectCodeInList(code, ((ConditionItem) conditionsBean.getConditions().get(2)).getShifts());
    }

    public void deselectCodeInList(String code, List<ConditionItem2> conditionItems) {
        for (int i = 0; i < conditionItems.size(); i++) {
            if (code.equals(conditionItems.get(i).getCode())) {
                conditionItems.get(i).setIsSelected(false);
            }
        }
    }

    /**
     * Returns the selected items of one group and appends their codes to the list for that index;
     * an index outside 0 to 2 still returns the items but records no codes.
     */
    public List<ConditionItem2> collectSelectedCodes(List<ConditionItem2> conditionItems, int index) {
        List<ConditionItem2> selected = new ArrayList<>();
        for (int i = 0; i < conditionItems.size(); i++) {
            if (conditionItems.get(i).isIsSelected()) {
                selected.add(conditionItems.get(i));
                switch (index) {
                    case 0:
                        selectedCodesFirst.add(conditionItems.get(i).getCode());
                        break;
                    case 1:
                        selectedCodesSecond.add(conditionItems.get(i).getCode());
                        break;
                    case 2:
                        selectedCodesThird.add(conditionItems.get(i).getCode());
                        break;
                    default:
                        break;
                }
            }
        }
        return selected;
    }
    /**
     * The follow state is reported to the caller before normal back handling runs.
     */
    @Override
    public boolean onBackPressedSupport() {
        resetReviewFragment();
        return super.onBackPressedSupport();
    }

    private void resetReviewFragment() {
        // followed is null when no review fragment has been shown yet. Only an explicit false from
        // the review fragment leads to the call below.
        final Boolean followed = reviewFragment != null ? reviewFragment.isFollowed() : null;
        if (followed != null && !followed) {
            setFragmentResult(-1, (Bundle) null);
        }
    }



}
